/*
 * When invoked, restarts playback by calling the activity's playCurrentUrl.
 */
package com.video.tv.player.player

class DisconnectAction(private val activity: LiveTVPlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.playCurrentUrl()
    }
}
