package io.nn.neun;

public final class fy {

    /**
     * Returns the char whose character code is the specified code.
     * @throws IllegalArgumentException if the specified code is less than 0 or greater than 65535.
     */
    @WO0
    @dm2(version = "1.5")
    @UW2(markerClass = Gg0.class)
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

    @DR0
    @UW2(markerClass = Gg0.class)
    @WO0
    @dm2(version = "1.5")
    public static void c(char ch) {}
}
