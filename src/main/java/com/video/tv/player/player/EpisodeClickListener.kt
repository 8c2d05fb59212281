/*
 * Ignores the click position and plays the Episodes held by the clicked EpisodeWithDownload
 * through PlayerActivity.playEpisode.
 */
package com.video.tv.player.player

import com.video.tv.player.models.EpisodeWithDownload
import kotlin.jvm.functions.Function2

class EpisodeClickListener(private val activity: PlayerActivity) : Function2<Int, EpisodeWithDownload, Unit> {
    override fun invoke(position: Int, episode: EpisodeWithDownload) {
        PlayerActivity.playEpisode(activity, episode.episode)
    }
}
