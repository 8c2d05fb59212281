/*
 * Filters the full episode list down to the tapped season and shows the result. The shared IntRef
 * remembers the last selected position across calls.
 */
package com.video.tv.player.details

import com.dorvobex.purplesdk.sdkmodels.Seasons
import com.video.tv.player.models.EpisodeWithDownload
import kotlin.jvm.internal.Ref

internal class SeasonSelectHandler(
    private val seasonSelected: Ref.IntRef,
    private val episodeWithDownload: List<EpisodeWithDownload>,
    private val activity: MovieSeriesDetailActivity
) : Function2<Int, Seasons, Unit> {

    override fun invoke(position: Int, season: Seasons) {
        onSeasonSelected(position, season)
    }

    fun onSeasonSelected(position: Int, season: Seasons) {
        val selected = seasonSelected
        // Tapping the already-selected position does nothing: with element 2 and position 2, the
        // list is neither rebuilt nor redisplayed.
        if (selected.element != position) {
            selected.element = position
            val list = ArrayList<EpisodeWithDownload>()
            for (item in episodeWithDownload)
                // The match is exact and case-sensitive, so a season number "1" does not match an
                // episode season "01".
                if (season.season_number.equals(item.seasonNo, ignoreCase = false)) {
                    list.add(item)
                }

            activity.showEpisodes(list)
        }

    }
}
