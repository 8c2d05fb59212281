package io.nn.neun;

/** Per-thread scratch buffer for CharEscaper.escapeSlow. */
public final class CharEscapers {
  private static final ThreadLocal<char[]> DEST_TL = ThreadLocal.withInitial(() -> new char[1024]);

  private CharEscapers() {}

  /** Returns this thread's buffer; callers grow a copy when it is too small. */
  public static char[] getCharBuffer() {
    return DEST_TL.get();
  }
}
