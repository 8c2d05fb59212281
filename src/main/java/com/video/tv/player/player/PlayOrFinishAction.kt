/*
 * Plays the held episode for series streams when an episode is present; for a null episode or any
 * other stream type, it finishes the activity instead.
 */
package com.video.tv.player.player

import com.dorvobex.purplesdk.sdkmodels.Episodes
import com.dorvobex.purplesdk.sdknums.PSStreamType
import kotlin.jvm.functions.Function0

class PlayOrFinishAction(
    private val streamType: PSStreamType,
    private val episodes: Episodes?,
    private val activity: PlayerActivity
) : Function0<Unit> {
    override fun invoke() {
        if (streamType == PSStreamType.SERIES) {
            if (episodes != null) {
                PlayerActivity.playEpisode(activity, episodes)
            } else {
                activity.finish()
            }
        } else {
            activity.finish()
        }
    }
}
