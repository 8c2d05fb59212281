/*
 * Orders catchup shows by ascending start_timestamp. A null show throws through !!, while
 * compareValues puts null timestamps first.
 */
package com.video.tv.player.player

import com.dorvobex.purplesdk.sdkmodels.CatchupShowModel
import java.util.Comparator

class CatchupTimestampComparator:Comparator<CatchupShowModel>
{
    override fun compare(first: CatchupShowModel?, second: CatchupShowModel?): Int =
        compareValues(first!!.start_timestamp, second!!.start_timestamp)
}
