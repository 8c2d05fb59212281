package io.nn.neun;

@UnstableApi
public class LongCounter extends NT {

  /**
   * Starts at 0. The field is public, so callers read and update it directly.
   */
  public long count;

  public LongCounter() {
    super(1);
  }

}
