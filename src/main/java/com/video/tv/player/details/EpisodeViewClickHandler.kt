/*
 * Handles the download control on an episode row. An episode with no download gets its stream URL
 * built from id and container extension, and a download is started for its row position. One that
 * already has a download opens a popup anchored to the tapped view.
 */
package com.video.tv.player.details

import android.view.View
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.models.EpisodeWithDownload

internal class EpisodeViewClickHandler(private val activity: MovieSeriesDetailActivity) :
    Function3<View, Int, EpisodeWithDownload, Unit> {

    override fun invoke(view: View, position: Int, episodeWithDownload: EpisodeWithDownload) {
        onEpisodeViewClicked(view, position, episodeWithDownload)
    }

    fun onEpisodeViewClicked(view: View, position: Int, episodeWithDownload: EpisodeWithDownload) {
        if (episodeWithDownload.download == null) {
            val seriesEpisodeUrl = PurpleSDK.getSeriesEpisodeUrl(
                episodeWithDownload.episode?.id,
                episodeWithDownload.episode?.container_extension
            )
            // If no URL can be built, nothing happens and no download starts.
            seriesEpisodeUrl?.let { activity.startDownload(seriesEpisodeUrl, episodeWithDownload.episode, position) }
        } else {
            activity.openDownloadPopup(view, episodeWithDownload.download, episodeWithDownload.episode)
        }
    }
}
