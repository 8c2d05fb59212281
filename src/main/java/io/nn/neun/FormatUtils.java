/*
 * Static, stateless string helpers. They left-pad numbers with zeros to two or three digits,
 * format byte counts for display, turn page numbers into item offsets, and parse numbers with a
 * zero fallback.
 */
package io.nn.neun;

import android.content.Context;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class FormatUtils {

    @NonNull
    public static final String padTwoDigits(@Nullable Integer num) {
        // A null input gives "0", not "00". Only 0 to 9 gain a zero, so 7 becomes "07", while 42
        // and -3 stay as they are.
        if (num == null) {
            return "0";
        }
        return new IntRange(0, 9).contains(num.intValue()) ? "0" + num : num.toString();
    }

    @NonNull
    public static final String padTwoDigitString(@Nullable String str) {
        // Only strings that parse to 0 to 9 are rewritten. "5" becomes "05", and "05" also gives
        // "05" because it parses as 5. "12" and "abc" are returned as they are, and null gives "".
        Integer number = str != null ? StringsKt.toIntOrNull(str) : null;
        if (number == null || !new IntRange(0, 9).contains(number.intValue())) {
            if (str == null) {
                str = "";
            }
        } else {
            str = "0" + number;
        }
        return str;
    }

    @NonNull
    public static final String padThreeDigits(int num) {
        String str;
        // 0 to 9 get two zeros (7 becomes "007") and 10 to 99 get one (42 becomes "042"). Negative
        // numbers and 100 or more are unchanged.
        if (0 <= num) {
            if (num < 10) {
                str = "00" + num;
                return str;
            }
        }
        if (10 <= num) {
            if (num < 100) {
                str = "0" + num;
                return str;
            }
        }
        return String.valueOf(num);
    }

    @NonNull
    public static final String padNumber(@Nullable Long l) {
        String str;
        // The Long is narrowed to int before the range checks, so it wraps. For example,
        // 4294967301 (2^32 + 5) narrows to 5 and prints as "005".
        Integer valueOf = l != null ? Integer.valueOf((int) l.longValue()) : null;
        if (valueOf != null) {
            IntRange integerRange = new IntRange(0, 9);
            if (integerRange.contains(valueOf.intValue())) {
                str = "00" + valueOf;
                return str;
            }
        }
        if (valueOf != null && new IntRange(10, 99).contains(valueOf.intValue())) {
            str = "0" + valueOf;
        } else {
            // Values outside 0 to 99 use the Long's full toString, and null gives "".
            str = (l == null || (str = l.toString()) == null) ? "" : str;
        }
        return str;
    }

    @NonNull
    public static final String formatFileSize(long j, @NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Zero and negative sizes give an empty string rather than a formatted size.
        if (j <= 0) {
            return "";
        }
        String formatShortFileSize = Formatter.formatShortFileSize(context, j);
        Intrinsics.checkNotNullExpressionValue(formatShortFileSize, "formatShortFileSize(...)");
        return formatShortFileSize;
    }

    public static final int pageOffset(int i) {
        // Page numbers start at 1, with 200 items per page. Page 1 gives 0, page 3 gives 400, and
        // page 0 gives -200.
        return (i - 1) * 200;
    }

    public static final int parseIntOrZero(@Nullable String str) {
        // Null, or text that StringEmptyCheck.isEmpty accepts, gives 0. Other non-numeric text
        // makes parseInt throw NumberFormatException.
        return (StringEmptyCheck.isEmpty(str) || str == null) ? 0 : Integer.parseInt(str);
    }

    public static final long parseLongOrZero(@Nullable String str) {
        // Same rule as parseIntOrZero, using Long.parseLong.
        return (StringEmptyCheck.isEmpty(str) || str == null) ? 0L : Long.parseLong(str);
    }
}
