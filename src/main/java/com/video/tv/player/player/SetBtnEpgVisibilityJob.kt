/*
 * Shows the EPG button only when channelList has entries and uses GONE otherwise. It touches
 * views, so it must run on the main thread.
 */
package com.video.tv.player.player

import android.view.View

class SetBtnEpgVisibilityJob (
    private val activity: LiveTVPlayerActivity
) {

    fun run() {
        activity.binding.includeController.btnEpgPlayer.visibility =
            if (activity.channelList.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
