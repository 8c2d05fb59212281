package io.nn.neun;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import androidx.media3.common.Format;
import androidx.media3.common.MediaLibraryInfo;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.UnstableApi;
import com.google.common.collect.ImmutableList;

@UnstableApi
public interface Muxer {

  /** A factory for creating {@link Muxer} instances. */
  interface MuxerFactory {

    /**
     * Returns the types this factory's muxers accept for the given track type.
     */
    ImmutableList<String> getSupportedTypes(int trackType);

    /** Creates a new {@link Muxer} instance. */
    Muxer createMuxer(String path) throws MuxerException;
  }

  /** Thrown if a {@link MuxerFactory} or {@link Muxer} encounters an error. */
  final class MuxerException extends Exception {

    static {
      // Runs once, when the exception class is first initialized.
      MediaLibraryInfo.registerModule("media3.muxer");
    }

    public MuxerException(String message, Throwable cause) {
      super(message, cause);
    }
  }

  /**
   * Returns the handle that writeSampleData takes to choose the track for each sample.
   */
  Track addTrack(Format format) throws MuxerException;

  void writeSampleData(Track track, ByteBuffer data, MediaCodec.BufferInfo bufferInfo)
      throws MuxerException;

  void addMetadataEntry(Metadata.Entry entry);

  void close() throws MuxerException;

  /** Marker interface for tracks returned by {@link #addTrack(Format)}. */
  interface Track {}
}
