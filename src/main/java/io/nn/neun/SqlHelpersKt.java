/*
 * Static helpers for building SQL placeholder lists and for turning integer lists into
 * comma-separated text and back, plus a shared empty String array.
 */
package io.nn.neun;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmField;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class SqlHelpersKt {
  @NonNull @JvmField public static final String[] EMPTY_STRING_ARRAY = new String[0];

  public static void noOp() {}

  /**
   * Writes count question marks separated by commas; for example, 3 gives ?,?,? and a count of
   * zero or less writes nothing.
   */
  public static final void appendPlaceholders(@NonNull StringBuilder builder, int count) {
    Intrinsics.checkNotNullParameter(builder, "builder");
    for (int i = 0; i < count; i++) {
      builder.append("?");
      if (i < count - 1) builder.append(",");
    }
  }

  @NonNull
  public static final StringBuilder newStringBuilder() {
    return new StringBuilder();
  }

  @Nullable
  public static final String joinIds(@Nullable List<Integer> $this$joinIds) {
    // Joins with commas and no prefix or suffix, and a limit of -1 means no truncation, so [1, 2,
    // 3] becomes 1,2,3; a null list gives null.
    return $this$joinIds != null
            ? CollectionsKt.joinToString($this$joinIds, ",", "", "", -1, "...", null)
            : null;
  }

  @Nullable
  public static final List<Integer> parseIntList(@Nullable String $this$parseIntList) {
    ArrayList<Integer> result = null;
    if ($this$parseIntList != null) {
      List parts = StringsKt.split($this$parseIntList, new char[] {','}, false, 0);
      if (parts != null) {
        result = new ArrayList<>();
        for (String part : (Iterable<String>) parts) {
          Integer value = null;
          try {
            // parseInt does not trim, so in "1, 2" the part " 2" is skipped; "1,x,3" gives [1, 3],
            // an empty string gives an empty list, and null input gives null.
            value = Integer.parseInt(part);
          } catch (NumberFormatException e) {
            // entries that are not numbers are skipped
          }
          if (value != null) result.add(value);
        }
      }
    }
    return result;
  }
}
