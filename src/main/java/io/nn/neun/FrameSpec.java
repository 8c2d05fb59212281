/*
 * Immutable description of a frame: color info, positive pixel width and height, a scale factor
 * and a duration. Instances come only from Builder.build(), since the constructor is private; the
 * builder holds mutable public copies of the same five values and passes them straight through.
 */
package io.nn.neun;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.UnstableApi;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

@UnstableApi
public class FrameSpec {

  public final ColorInfo source;
  public final int width;
  public final int height;
  public final float scale;
  public final long duration;

  /**
   * Only width and height are validated: each must be above zero, or checkArgument throws
   * IllegalArgumentException. Source may be anything, including null, and scale and duration are
   * stored unchecked.
   */
  private FrameSpec(ColorInfo source, int width, int height, float scale, long duration) {
    Assertions.checkArgument(width > 0, "width must be positive, but is: " + width);
    Assertions.checkArgument(height > 0, "height must be positive, but is: " + height);
    this.source = source;
    this.width = width;
    this.height = height;
    this.scale = scale;
    this.duration = duration;
  }

  public static final class Builder {
    public ColorInfo source;
    public int width;
    public int height;
    public float scale;
    public long duration;

    public Builder(ColorInfo source, int width, int height) {
      this.source = source;
      this.width = width;
      this.height = height;

      // Scale defaults to 1 and duration to 0 through the field default, so new Builder(info,
      // 1920, 1080).build() gives scale 1.0 and duration 0.
      this.scale = 1f;
    }

    public Builder(FrameSpec frameSpec) {
      this.source = frameSpec.source;
      this.width = frameSpec.width;
      this.height = frameSpec.height;
      this.scale = frameSpec.scale;
      this.duration = frameSpec.duration;
    }

    @CanIgnoreReturnValue
    public Builder setSource(ColorInfo source) {
      this.source = source;
      return this;
    }

    @CanIgnoreReturnValue
    public Builder setWidth(int width) {
      this.width = width;
      return this;
    }

    @CanIgnoreReturnValue
    public Builder setHeight(int height) {
      this.height = height;
      return this;
    }

    @CanIgnoreReturnValue
    public Builder setScale(float scale) {
      this.scale = scale;
      return this;
    }

    @CanIgnoreReturnValue
    public Builder setDuration(long duration) {
      this.duration = duration;
      return this;
    }

    public FrameSpec build() {
      return new FrameSpec(source, width, height, scale, duration);
    }
  }
}
