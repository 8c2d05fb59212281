package io.nn.neun;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;
import kotlin.internal.InlineOnly;
import kotlin.internal.IntrinsicConstEvaluation;

public final class fy {

    /**
     * Returns the char whose character code is the specified code.
     * @throws IllegalArgumentException if the specified code is less than 0 or greater than 65535.
     */
    @InlineOnly
    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalStdlibApi.class)
    public static final char a(final int $this$toChar) {
        // Accepts exactly 0..65535; e.g. 65536 throws rather than wrapping to 0.
        if (($this$toChar >= 0) && ($this$toChar <= 65535)) {
            return (char) $this$toChar;
        } else {
            throw new IllegalArgumentException("Invalid Char code: " + $this$toChar);
        }
    }

    /**
     * Widening is lossless, so the result is always within 0..65535.
     */
    public static final int b(char ch) {
        return ch;
    }

    @IntrinsicConstEvaluation
    @WasExperimental(markerClass = ExperimentalStdlibApi.class)
    @InlineOnly
    @SinceKotlin(version = "1.5")
    public static void c(char ch) {}
}
