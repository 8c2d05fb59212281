/*
 * Walks the SEI messages in a buffer and picks out registered user data that passes the country,
 * provider and type checks. Its caption bytes are copied to each given TrackOutput as one sample.
 * parseSeiMessages reads each message's type and size with readSeiValue and hands matching
 * payloads to consumeCaptionData. It then seeks to the message end, so the caption path never has
 * to consume the whole payload.
 */
package io.nn.neun;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.TrackOutput;

@UnstableApi
public final class CeaUtil {

    public static final int ATSC_CC_IDENTIFIER = 1195456820;
    public static final int COUNTRY_CODE_US = 181;
    public static final int CC_DATA_TYPE = 49;

    public static final int ITU_T35_TYPE = 3;
    public static final int USER_DATA_REGISTERED_TYPE = 4;
    public static final int USER_DATA_TYPE = 47;

    public static final String SEI_LOG_TAG = "CeaUtil";


    public static void parseSeiMessages(long timeUs, ParsableByteArray seiBuffer, TrackOutput[] outputs) {
        boolean isCaptionData;
        int payloadTypeExtension;
        // More than one byte is needed, since a message has at least one type byte and one size
        // byte.
        while (seiBuffer.bytesLeft() > 1) {
            int payloadType = readSeiValue(seiBuffer);
            int payloadSize = readSeiValue(seiBuffer);
            // The end is fixed before any payload byte is read, so the seek at the bottom skips
            // whatever the caption path left unread.
            int nextPosition = seiBuffer.getPosition() + payloadSize;
            // -1 comes from readSeiValue running out of bytes; either case abandons the rest of
            // the unit by jumping to seiBuffer.limit().
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                Log.w(SEI_LOG_TAG, "Skipping remainder of malformed SEI NAL unit.");
                nextPosition = seiBuffer.limit();
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.readUnsignedShort();
                if (providerCode == 49) {
                    payloadTypeExtension = seiBuffer.readInt();
                } else {
                    payloadTypeExtension = 0;
                }
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                // For provider 47 one more byte after the type code is skipped before the caption
                // data starts.
                if (providerCode == USER_DATA_TYPE) {
                    seiBuffer.skipBytes(1);
                }
                if (countryCode == 181 && (providerCode == 49 || providerCode == USER_DATA_TYPE) && userDataTypeCode == 3) {
                    isCaptionData = true;
                } else {
                    isCaptionData = false;
                }
                // Only provider 49 carries the 4-byte identifier, so only it must also match
                // ATSC_CC_IDENTIFIER; for provider 47, payloadTypeExtension stays 0 and is never
                // checked.
                if (providerCode == 49) {
                    if (payloadTypeExtension != ATSC_CC_IDENTIFIER) {
                        isCaptionData = false;
                    }
                }
                if (isCaptionData) {
                    consumeCaptionData(timeUs, seiBuffer, outputs);
                }
            }
            seiBuffer.setPosition(nextPosition);
        }
    }

    public static void consumeCaptionData(long timeUs, ParsableByteArray seiBuffer, TrackOutput[] outputs) {
        int ccCount = seiBuffer.readUnsignedByte();
        // Nothing is written unless bit 0x40 of the first byte is set. The low 5 bits count 3-byte
        // entries, e.g. 0x45 gives 5 entries, so 15 bytes.
        if ((ccCount & 64) != 0) {
            seiBuffer.skipBytes(1);
            int ccDataSize = (ccCount & 31) * 3;
            int currentPosition = seiBuffer.getPosition();
            for (TrackOutput output : outputs) {
                // Rewinds to the same start for each output so every output receives identical
                // bytes.
                seiBuffer.setPosition(currentPosition);
                output.sampleData(seiBuffer, ccDataSize);
                // Throws IllegalStateException when timeUs is Long.MIN_VALUE + 1, before metadata
                // is written for this output.
                Assertions.checkState(timeUs != -9223372036854775807L);
                // One sample of ccDataSize bytes is committed with flag 1 and offset 0, directly
                // after the bytes written just above.
                output.sampleMetadata(timeUs, 1, ccDataSize, 0, null);
            }
        }
    }

    /**
     * Sums bytes while each is 255, e.g. 255, 255, 10 gives 520; returns -1 if seiBuffer.bytesLeft()
     * reaches 0 first.
     */
    public static int readSeiValue(ParsableByteArray seiBuffer) {
        int b;
        int value = 0;
        do {
            if (seiBuffer.bytesLeft() == 0) {
                return -1;
            }
            b = seiBuffer.readUnsignedByte();
            value += b;
        } while (b == 255);
        return value;
    }
}
