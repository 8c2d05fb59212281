/*
 * Sorts date strings in dd-MMMM-yyyy form chronologically by comparing the parsed dates rather
 * than the text.
 */
package com.video.tv.player.player

import io.nn.neun.DateUtils
import java.util.Comparator

class EpgDateComparator : Comparator<String> {
    override fun compare(first: String, second: String): Int =
        compareValues(DateUtils.parseDate(first, "dd-MMMM-yyyy"), DateUtils.parseDate(second, "dd-MMMM-yyyy"))
}
