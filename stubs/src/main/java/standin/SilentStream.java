/*
 * The streams the stand-in provider answers on its stream paths (see ProviderCatalogue): a few
 * seconds of silence written by this code, nothing fetched. Progressive paths get a WAV file
 * (16-bit mono PCM), which media3 sniffs whatever the URL's extension; a live .m3u8 gets a one-segment
 * HLS playlist whose segment is AAC-LC silence in ADTS frames (HLS carries no WAV).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class SilentStream {
    static final int SECONDS = 10;
    private static final int SAMPLE_RATE = 8000;
    /** ADTS sampling_frequency_index of 8000 Hz. */
    private static final int ADTS_RATE_INDEX = 11;
    /** One AAC-LC raw data block of silence, one channel: a single channel element with no bands, then END. */
    private static final byte[] AAC_SILENCE = {0x01, 0x40, 0x20, 0x07};

    static final byte[] WAV = wav();
    static final byte[] ADTS = adts();

    private SilentStream() {
    }

    private static byte[] wav() {
        int data = SAMPLE_RATE * 2 * SECONDS;
        ByteBuffer wav = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        return wav.array(); // the samples stay zero: silence
    }

    /** ADTS frames (7-byte header without CRC, one raw data block of 1024 samples each) for SECONDS. */
    private static byte[] adts() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int length = 7 + AAC_SILENCE.length;
        for (int frame = 0; frame * 1024 < SAMPLE_RATE * SECONDS; frame++) {
            out.write(0xFF);
            out.write(0xF1); // sync, MPEG-4, layer 0, no CRC
            out.write((1 << 6) | (ADTS_RATE_INDEX << 2)); // profile AAC-LC, rate, channel configuration 1 (high bit 0)
            out.write((1 << 6) | (length >> 11));
            out.write((length >> 3) & 0xFF);
            out.write(((length & 7) << 5) | 0x1F); // buffer fullness 0x7FF: variable rate
            out.write(0xFC); // one raw data block
            out.write(AAC_SILENCE, 0, AAC_SILENCE.length);
        }
        return out.toByteArray();
    }

    /** An HLS media playlist of one ADTS segment at [segment] (relative to the playlist). */
    static String playlist(String segment) {
        return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SECONDS + "\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXTINF:" + SECONDS + ".0,\n" + segment + "\n#EXT-X-ENDLIST\n";
    }
}
