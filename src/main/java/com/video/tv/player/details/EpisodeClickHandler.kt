/*
 * Handles a tap on an episode row. An episode that already has a download opens that local
 * download directly. Otherwise the series' history is looked up asynchronously by series id, and
 * HistoryCheckCallback plays the episode once the lookup answers.
 */
package com.video.tv.player.details

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import com.video.tv.player.models.EpisodeWithDownload
import io.nn.neun.LogHelper

internal class EpisodeClickHandler(private val activity: MovieSeriesDetailActivity) :
    Function2<Int, EpisodeWithDownload, Unit> {
    override fun invoke(position: Int, episode: EpisodeWithDownload) {
        onEpisodeClicked(position, episode)
    }

    fun onEpisodeClicked(position: Int, episode: EpisodeWithDownload) {
        val download = episode.download
        if (download != null) {
            activity.openDownloadedEpisode(download)
        } else {
            // When no series is loaded this logs the text "null" for the id rather than skipping.
            LogHelper.log("EPISODE__", (activity.getSeries()?.series_id).toString() + " And " + episode.episode)
            PurpleSDK.db.history()
                .getHistoryBySeriesId(
                    (activity.getSeries()?.series_id ?: "").toString(),
                    HistoryCheckCallback(activity, episode)
                )
        }
    }

    internal class HistoryCheckCallback(
        private val activity: MovieSeriesDetailActivity,
        private val episodeWithDownload: EpisodeWithDownload
    ) : Function1<HistoryModel?, Unit> {
        override fun invoke(model: HistoryModel?) {
            onHistoryLoaded(model)
        }

        fun onHistoryLoaded(model: HistoryModel?) {
            // The flag reflects whether any history record exists for the whole series, not for
            // this particular episode.
            val hasHistory = model != null
            val episode = episodeWithDownload.episode
            // An entry without an episode is dropped silently, so nothing plays.
            if (episode != null) {
                activity.playEpisode(episode, hasHistory)
            }
        }
    }
}
