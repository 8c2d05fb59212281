/*
 * Makes the same choice as the action that plays a given next episode, but reads the episode from
 * the activity's seriesList at seriesPosition when invoked.
 */
package com.video.tv.player.player

import com.dorvobex.purplesdk.sdkmodels.Episodes
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import kotlin.jvm.functions.Function0

class PlayNextEpisodeFromListAction(private val activity: PlayerActivity) : Function0<Unit> {
    override fun invoke() {
        if (activity.getIsDownloadedContent() && AppDeviceHolder.preferences.getBoolean(PrefKeys.KEY_DELETE_DOWNLOAD_CONTENT_AFTER_WATCH, false)) {
            // seriesPosition must index an Episodes element; otherwise the lookup or the cast
            // throws.
            PlayerActivity.deleteWatchedDownload(activity, activity.streamType, activity.seriesList[activity.seriesPosition] as Episodes)
        } else {
            PlayerActivity.playEpisode(activity, activity.seriesList[activity.seriesPosition] as Episodes)
        }
    }
}
