/*
 * Splits an AC-4 stream into frames for a TrackOutput using a three-state machine held in state.
 * consume scans for the 0xAC then 0x40/0x41 sync word, collects a 16-byte header through
 * readIntoBuffer, decodes it in parseHeader, then streams the rest of the frame straight through.
 * bytesRead counts bytes of the whole current frame in both the header and sample phases.
 * createTracks must run before consume; packetStarted supplies times and seek resets parsing.
 */
package io.nn.neun;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.Ac4Util;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.ts.ElementaryStreamReader;
import androidx.media3.extractor.ts.TsPayloadReader;
import org.checkerframework.checker.nullness.qual.RequiresNonNull;

@UnstableApi
public final class Ac4Reader implements ElementaryStreamReader {
    public static final int STATE_FIND_SYNC = 0;
    public static final int STATE_READ_HEADER = 1;
    public static final int STATE_READ_SAMPLE = 2;

    @Nullable
    public final String language;
    public final int roleFlags;
    public String trackId;
    public TrackOutput trackOutput;
    public long sampleDurationUs;
    public int state = 0; // STATE_FIND_SYNC
    public Format format;
    public int bytesRead = 0;

    /**
     * Both survive between consume calls, so a sync word split across two buffers is still found.
     */
    public boolean crcPresent = false;
    public boolean sawSyncByte = false;
    /**
     * While this sentinel holds, as it does initially and after seek, frame data is still written
     * but no sample metadata is emitted.
     */
    public long timeUs = -9223372036854775807L;

    // Scratch buffer for the sync word and header, read both as bits and as bytes.
    public final ParsableBitArray headerBits = new ParsableBitArray(new byte[16]);
    /**
     * Shares headerBits' array, so bytes copied in here are exactly what parseHeader reads as
     * bits.
     */
    public final ParsableByteArray headerBytes = new ParsableByteArray(headerBits.data);
    public int frameSize = 0;

    public Ac4Reader() {
        this(null, 0);
    }

    public Ac4Reader(@Nullable String language, int roleFlags) {
        this.language = language;
        this.roleFlags = roleFlags;
    }

    // Reads into a buffer until targetCount bytes have been collected.
    private boolean readIntoBuffer(ParsableByteArray data, byte[] buffer, int targetCount) {
        // With targetCount 16, bytesRead 2 and 5 bytes left, this copies 5 bytes to offsets 2..6,
        // sets bytesRead to 7 and returns false; the next call continues from there.
        int bytesToRead = Math.min(data.bytesLeft(), targetCount - bytesRead);
        data.readBytes(buffer, bytesRead, bytesToRead);
        bytesRead += bytesToRead;
        return bytesRead == targetCount;
    }

    @RequiresNonNull("output")
    private void parseHeader() {
        headerBits.setPosition(0);
        Ac4Util.SyncFrameInfo syncFrameInfo = Ac4Util.parseAc4SyncframeInfo(headerBits);
        // Rebuilds and announces the Format only when none exists or when channel count, sample
        // rate or MIME type changed.
        if (format == null
                || syncFrameInfo.channelCount != format.channelCount
                || syncFrameInfo.sampleRate != format.sampleRate
                || !"audio/ac4".equals(format.sampleMimeType)) {
            Format newFormat = new Format.Builder()
                    .setId(trackId)
                    .setSampleMimeType("audio/ac4")
                    .setChannelCount(syncFrameInfo.channelCount)
                    .setSampleRate(syncFrameInfo.sampleRate)
                    .setLanguage(language)
                    .setRoleFlags(roleFlags)
                    .build();
            format = newFormat;
            trackOutput.format(newFormat);
        }
        frameSize = syncFrameInfo.frameSize;
        // Use long division.
        sampleDurationUs = (1000000L * syncFrameInfo.sampleCount) / format.sampleRate;
    }

    private boolean findSync(ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            // A 0xAC in second position re-arms the match, so AC AC 40 still syncs on its last two
            // bytes.
            if (!sawSyncByte) {
                sawSyncByte = data.readUnsignedByte() == 172; // 0xAC
            } else {
                int value = data.readUnsignedByte();
                sawSyncByte = value == 172;
                if (value == 64 || value == 65) {
                    crcPresent = (value == 65); // 0x41 indicates CRC present
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void consume(ParsableByteArray data) {
        Assertions.checkNotNull(trackOutput);
        // Loops until the buffer is drained, so one call may complete several frames.
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FIND_SYNC: {
                    if (findSync(data)) {
                        state = STATE_READ_HEADER;
                        // Reuse the headerBytes buffer; set the first two bytes to the sync header.
                        headerBytes.getData()[0] = (byte) 0xAC;
                        headerBytes.getData()[1] = (byte) (crcPresent ? 0x41 : 0x40);
                        // findSync already consumed both sync bytes, so header filling resumes at
                        // offset 2.
                        bytesRead = 2;
                    }
                    break;
                }
                case STATE_READ_HEADER: {
                    if (readIntoBuffer(data, headerBytes.getData(), 16)) {
                        parseHeader();
                        headerBytes.setPosition(0);
                        trackOutput.sampleData(headerBytes, 16);
                        state = STATE_READ_SAMPLE;
                    }
                    break;
                }
                case STATE_READ_SAMPLE: {
                    // frameSize includes the 16 header bytes already counted in bytesRead; for
                    // frameSize 100, 84 more bytes pass through, possibly over several calls.
                    int bytesToRead = Math.min(data.bytesLeft(), frameSize - bytesRead);
                    trackOutput.sampleData(data, bytesToRead);
                    bytesRead += bytesToRead;
                    if (bytesRead == frameSize) {
                        // A frame's metadata is written only once packetStarted has supplied a time.
                        if (timeUs != -9223372036854775807L) {
                            trackOutput.sampleMetadata(timeUs, 1, frameSize, 0, null);
                            // Later frames of the same packet get times advanced by one frame
                            // duration each.
                            timeUs += sampleDurationUs;
                        }
                        state = STATE_FIND_SYNC;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void seek() {
        // Drops any partial frame; format, frameSize and trackOutput are kept.
        state = STATE_FIND_SYNC;
        bytesRead = 0;
        sawSyncByte = false;
        crcPresent = false;
        timeUs = -9223372036854775807L;
    }

    @Override
    public void packetFinished(boolean isEnd) {
        // no-op
    }

    @Override
    public void createTracks(ExtractorOutput output, TsPayloadReader.TrackIdGenerator generator) {
        // generateNewId must precede reading the ids.
        generator.generateNewId();
        trackId = generator.getFormatId();
        trackOutput = output.track(generator.getTrackId(), 1);
    }

    @Override
    public void packetStarted(long timeUs, int i) {
        // The second argument is unused.
        this.timeUs = timeUs;
    }
}
