/*
 * Receives EPG date strings and builds the date entries on an IO coroutine tied to the activity's
 * lifecycle.
 */
package com.video.tv.player.player

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EpgDatesCallback(
    private val activity: LiveTVPlayerActivity
) : (List<String>?) -> Unit {
    override fun invoke(epgDates: List<String>?) {
        // A null or empty list launches nothing, so the EPG button visibility is left unchanged.
        if (!epgDates.isNullOrEmpty()) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                LoadEpgDatesJob(epgDates, activity).run()
            }
        }
    }
}
