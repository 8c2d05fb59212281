/*
 * Shows only the picked season's episodes, and does nothing when the picked position equals the
 * stored selection.
 */
package com.video.tv.player.player

import com.dorvobex.purplesdk.sdkmodels.Seasons
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class SeasonFilterCallback(
    private val seasonSelected: Ref.IntRef,
    private val activity: PlayerActivity
) : Function2<Int, Seasons, Unit> {
    override fun invoke(position: Int, seasons: Seasons) {
        if (seasonSelected.element != position) {
            seasonSelected.element = position
            // Matches each episode's season to season_number case-sensitively; if any link of the
            // chain is null, the selection still moves but the list stays unchanged.
            val filteredList = activity.appData.mediaInfo?.seriesInfoModel?.episodesList?.filter {
                seasons.season_number.equals(it.season, ignoreCase = false)
            }
            filteredList?.let {
                PlayerActivity.setEpisodeList(activity, it)
            }
        }
    }
}
