/*
 * Time value backed by a raw long that supports adding and subtracting, with static helpers in
 * TimeSpanOps that classify its sign and build shifted values.
 */
package io.nn.neun;

@WasExperimental(markerClass = ExperimentalTime.class)
@SinceKotlin(version = "1.9")
public interface TimeSpan {
    long getRawValue();

    boolean isInfinite();

    boolean isFinite();

    @NotNull
    TimeSpan plus(long duration);

    @NotNull
    TimeSpan minus(long duration);

    final class TimeSpanOps {
        public static boolean isPositive(@NotNull TimeSpan $this) {
            return DurationMath.isPositive($this.getRawValue());
        }

        public static boolean isNegative(@NotNull TimeSpan $this) {
            // Zero is neither positive nor negative, because a raw value of 0 fails both checks.
            return !DurationMath.isPositive($this.getRawValue()) && $this.getRawValue() != 0L;
        }

        @NotNull
        public static TimeSpan plusLong(@NotNull TimeSpan $this, long other) {
            // The long is converted through DurationMath.fromLong before it is passed to plus.
            return $this.plus(DurationMath.fromLong(other));
        }

        @NotNull
        public static TimeSpan withOffset(@NotNull TimeSpan $this, long offset) {
            return new OffsetTimeSpan($this, offset, null);
        }
    }
}
