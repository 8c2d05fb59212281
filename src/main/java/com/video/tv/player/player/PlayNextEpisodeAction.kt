/*
 * Acts on a given next episode: it plays the episode, or hands it to deleteWatchedDownload when
 * the content was downloaded and delete-after-watch is on.
 */
package com.video.tv.player.player

import com.dorvobex.purplesdk.sdkmodels.Episodes
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import kotlin.jvm.functions.Function0

class PlayNextEpisodeAction(
    private val activity: PlayerActivity,
    private val nextEpisode: Episodes
) : Function0<Unit> {
    override fun invoke() {
        // When no setting is saved, the default false means the episode is played.
        if (activity.getIsDownloadedContent() && AppDeviceHolder.preferences.getBoolean(PrefKeys.KEY_DELETE_DOWNLOAD_CONTENT_AFTER_WATCH, false)) {
            PlayerActivity.deleteWatchedDownload(activity, activity.streamType, nextEpisode)
        } else {
            PlayerActivity.playEpisode(activity, nextEpisode)
        }
    }
}
