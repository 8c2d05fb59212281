package io.nn.neun;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.escape.Escaper;
import javax.annotation.CheckForNull;

@GwtCompatible
public abstract class CharEscaper extends Escaper {
  public static final int DEST_PAD_MULTIPLIER = 2;

  /**
   * When no character needs escaping, the same string instance is returned. Otherwise work resumes
   * at the first character that needs it.
   */
  @Override
  public String escape(String string) {
    Preconditions.checkNotNull(string);
    int length = string.length();
    for (int index = 0; index < length; index++) {
      if (escapeChar(string.charAt(index)) != null) {
        return escapeSlow(string, index);
      }
    }
    return string;
  }

  /**
   * Null leaves the character as is. An empty array drops it from the output.
   */
  @CheckForNull
  public abstract char[] escapeChar(char c);

  /**
   * Precondition: index is the first character needing escape. Characters before it are copied on
   * the first replacement, because lastEscape starts at 0.
   */
  public final String escapeSlow(String s, int index) {
    int slen = s.length();

    // Get a destination buffer and setup some loop variables.
    char[] dest = CharEscapers.getCharBuffer();
    int destSize = dest.length;
    int destIndex = 0;
    int lastEscape = 0;

    // Loop through the rest of the string, replacing when needed into the
    // destination buffer, which gets grown as needed as well.
    for (; index < slen; index++) {

      // Get a replacement for the current character.
      char[] r = escapeChar(s.charAt(index));

      // If no replacement is needed, just continue.
      if (r == null) {
        continue;
      }

      int rlen = r.length;
      int charsSkipped = index - lastEscape;

      // This is the size needed to add the replacement, not the full size needed by the string.
      int sizeNeeded = destIndex + charsSkipped + rlen;

      // If we have exceeded the destination buffer, we must grow.
      if (destSize < sizeNeeded) {
        // Add room for twice the number of characters still remaining.
        int destLengthNeeded = sizeNeeded + (slen - index) * DEST_PAD_MULTIPLIER;
        destSize = destLengthNeeded;
        dest = growBuffer(dest, destIndex, destSize);
      }

      // If we have skipped characters, copy them in to the destination buffer first.
      int charsToCopy = index - lastEscape;
      if (charsToCopy > 0) {
        s.getChars(lastEscape, index, dest, destIndex);
        destIndex += charsToCopy;
      }

      // If we have a replacement character or string, add it to the buffer.
      if (rlen > 0) {
        System.arraycopy(r, 0, dest, destIndex, rlen);
        destIndex += rlen;
      }

      // Update lastEscape to be after the character we replaced.
      lastEscape = index + 1;
    }

    // Copy in any trailing unescaped characters.
    int charsLeft = slen - lastEscape;
    if (charsLeft > 0) {
      int sizeNeeded = destIndex + charsLeft;
      if (destSize < sizeNeeded) {
        // Regrow to the exact size needed.
        destSize = sizeNeeded;
        dest = growBuffer(dest, destIndex, destSize);
      }
      s.getChars(lastEscape, slen, dest, destIndex);
      // sizeNeeded already equals destIndex plus the copied tail.
      destIndex = sizeNeeded;
    }

    // Return a new string using the escaped buffer.
    return new String(dest, 0, destIndex);
  }

  /**
   * Helper method to grow the character buffer as needed.
   *
   * <p>If the buffer cannot be grown the method will throw an {@link AssertionError}.
   *
   * @param buf the buffer to grow.
   * @param index the index to copy into the new allocated buffer.
   * @param size the size of the new buffer.
   */
  public static char[] growBuffer(char[] buf, int index, int size) {
    // A negative size comes from int overflow in the caller's size arithmetic.
    if (size < 0) {
      throw new AssertionError("Cannot increase internal buffer any further");
    }
    char[] copy = new char[size];
    // Only the first index characters are carried over. The rest of the old buffer is unused.
    if (index > 0) {
      System.arraycopy(buf, 0, copy, 0, index);
    }
    return copy;
  }
}
