package io.nn.neun;

import java.util.ArrayList;
import java.util.List;

@LibraryGroup(LibraryGroup.GroupType.LIBRARY_GROUP_PREFIX)
public final class SqlHelpersKt {
  @NonNull @Shared public static final String[] EMPTY_STRING_ARRAY = new String[0];

  public static void noOp() {}

  /**
   * Appends count question marks separated by commas, for example 3 gives "?,?,?". A count of zero
   * or less appends nothing.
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

  @Nullable2
  public static final String joinIds(@Nullable2 List<Integer> $this$joinIds) {
    // A null list gives null, not an empty string. For example [1, 2, 3] gives "1,2,3".
    return $this$joinIds != null
            ? CollectionsKt.joinToString($this$joinIds, ",", null, null, 0, null, null, 62, null)
            : null;
  }

  /**
   * Entries that Integer.parseInt rejects are dropped, including ones with spaces. For example
   * "1,x, 3" gives [1]. A null input gives null.
   */
  @Nullable2
  public static final List<Integer> parseIntList(@Nullable2 String $this$parseIntList) {
    ArrayList<Integer> result = null;
    if ($this$parseIntList != null) {
      List parts = StringsKt.split($this$parseIntList, new char[] {','}, false, 0, 6, null);
      if (parts != null) {
        result = new ArrayList<>();
        for (String part : (Iterable<String>) parts) {
          Integer value = null;
          try {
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
