/*
 * Builds a fresh charset decoder or encoder from a connection config's charset and its malformed
 * and unmappable input actions, and sets any missing action to REPORT. Both methods return null
 * when the config or its charset is null, so callers must handle the case with no charset.
 */
package io.nn.neun;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import org.apache.http.config.ConnectionConfig;

/** Factory for creating instances of {@link CharsetDecoder} and {@link CharsetEncoder}. */
public final class CharsetCoderFactory {

    /**
     * Example: a config with a charset and no actions gives a decoder that reports bad input
     * rather than replacing or ignoring it.
     */
    public static CharsetDecoder newDecoder(final ConnectionConfig charsetConfig) {
        if (charsetConfig == null) {
            return null;
        }
        final Charset charset = charsetConfig.getCharset();
        final CodingErrorAction malformed = charsetConfig.getMalformedInputAction();
        final CodingErrorAction unmappable = charsetConfig.getUnmappableInputAction();
        if (charset != null) {
            return charset.newDecoder()
                    .onMalformedInput(malformed != null ? malformed : CodingErrorAction.REPORT)
                    .onUnmappableCharacter(unmappable != null ? unmappable : CodingErrorAction.REPORT);
        }
        return null;
    }

    /**
     * Same rules as newDecoder; the actions are read only once the charset is known to be present.
     */
    public static CharsetEncoder newEncoder(final ConnectionConfig charsetConfig) {
        if (charsetConfig == null) {
            return null;
        }
        final Charset charset = charsetConfig.getCharset();
        if (charset != null) {
            final CodingErrorAction malformed = charsetConfig.getMalformedInputAction();
            final CodingErrorAction unmappable = charsetConfig.getUnmappableInputAction();
            return charset.newEncoder()
                    .onMalformedInput(malformed != null ? malformed : CodingErrorAction.REPORT)
                    .onUnmappableCharacter(unmappable != null ? unmappable : CodingErrorAction.REPORT);
        }
        return null;
    }

}
