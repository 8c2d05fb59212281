/*
 * Adapts a FileChannel to okio's FileHandle: each protected operation seeks the channel and then
 * reads, writes, resizes, flushes or closes it. Every method is synchronized on the instance,
 * because reads and writes both move the channel's single position. The lock keeps each seek
 * together with its transfer.
 */
package io.nn.neun;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import kotlin.jvm.internal.Intrinsics;
import okio.FileHandle;
import org.jetbrains.annotations.NotNull;

/** FileHandle implementation backed by a java.nio.channels.FileChannel. Thread-safe. */
public final class FileChannelRandomAccess extends FileHandle {

  @NotNull public final FileChannel fileChannel;

  public FileChannelRandomAccess(boolean nullPadToIOSize, @NotNull FileChannel fileChannel) {
    super(nullPadToIOSize);
    Intrinsics.checkNotNullParameter(fileChannel, "fileChannel");
    this.fileChannel = fileChannel;
  }

  @Override
  public synchronized long protectedSize() throws IOException {
    return fileChannel.size();
  }

  @Override
  public synchronized int protectedRead(long offset, @NotNull byte[] array, int arrayOffset, int length)
      throws IOException {
    Intrinsics.checkNotNullParameter(array, "array");
    fileChannel.position(offset);
    ByteBuffer buffer = ByteBuffer.wrap(array, arrayOffset, length);
    int total = 0;
    // A single channel read may return fewer bytes than asked, so it loops. It returns -1 only at
    // end of file before any byte, otherwise the count so far, e.g. asking for 10 with 4 left
    // returns 4.
    while (total < length) {
      int read = fileChannel.read(buffer);
      if (read == -1) {
        if (total == 0) {
          return -1;
        }
        break;
      }
      total += read;
    }
    return total;
  }

  @Override
  public synchronized void protectedWrite(long offset, @NotNull byte[] array, int arrayOffset, int length)
      throws IOException {
    Intrinsics.checkNotNullParameter(array, "array");
    fileChannel.position(offset);
    ByteBuffer buffer = ByteBuffer.wrap(array, arrayOffset, length);
    fileChannel.write(buffer);
  }

  @Override
  public synchronized void protectedResize(long newLength) throws IOException {
    long currentLength = size();
    // Growing writes delta zero bytes at the old end through protectedWrite; delta must fit in an
    // int for the cast. An equal or smaller length truncates.
    long delta = newLength - currentLength;
    if (delta > 0L) {
      byte[] zeros = new byte[(int) delta];
      protectedWrite(currentLength, zeros, 0, (int) delta);
    } else {
      fileChannel.truncate(newLength);
    }
  }

  @Override
  public synchronized void protectedFlush() throws IOException {
    // Passing true also forces file metadata to storage, not only the content.
    fileChannel.force(true);
  }

  @Override
  public synchronized void protectedClose() throws IOException {
    fileChannel.close();
  }
}
