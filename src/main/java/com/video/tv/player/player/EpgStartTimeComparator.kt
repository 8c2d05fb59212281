/*
 * Orders EPG entries by ascending start_time. A null entry throws through !!, and a null
 * start_time sorts first.
 */
package com.video.tv.player.player

import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription
import java.util.Comparator

class EpgStartTimeComparator: Comparator<EPGModelDescription> {
    override fun compare(first: EPGModelDescription?, second: EPGModelDescription?): Int =
        compareValues(first!!.start_time, second!!.start_time)
}
