/*
 * Decoder input buffer with one extra public mutable count field, which callers read and write
 * directly.
 */
package io.nn.neun;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.decoder.DecoderInputBuffer;

@UnstableApi
public class LongCounter extends DecoderInputBuffer {

  public long count;

  public LongCounter() {
    super(1);
  }

}
