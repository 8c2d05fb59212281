package com.video.tv.player.details

import com.dorvobex.purplesdk.sdkmodels.Seasons
import com.video.tv.player.models.EpisodeWithDownload
import kotlin.jvm.internal.Ref

internal class SeasonSelectHandler2(
    private val seasonSelected: Ref.IntRef,
    private val episodeWithDownload: List<EpisodeWithDownload>,
    private val activity: MovieSeriesDetailActivity
) : Function2<Int, Seasons, Unit> {

    override fun invoke(position: Int, seasons: Seasons) {
        onSeasonSelected(position, seasons)
    }

    /**
     * Reselecting the current season is ignored. A new season updates the shared IntRef first, so
     * later calls compare against it.
     */
    fun onSeasonSelected(element: Int, seasons: Seasons) {
        val selected = seasonSelected
        if (selected.element != element) {
            selected.element = element
            val list = ArrayList<EpisodeWithDownload>()
            for (item in episodeWithDownload)
                // Exact, case-sensitive match of season_number against seasonNo; an empty list
                // still reaches showEpisodes.
                if (seasons.season_number.equals(item.seasonNo, ignoreCase = false)) {
                    list.add(item)
                }

            activity.showEpisodes(list)
        }

    }
}
