package com.video.tv.player.player

import androidx.lifecycle.lifecycleScope
import io.nn.neun.k50
import kotlinx.coroutines.launch

class EpgDatesCallback(
    private val activity: LiveTVPlayerActivity
) : (List<String>?) -> Unit {
    override fun invoke(epgDates: List<String>?) {
        // A null or empty list launches nothing, so the EPG button keeps its current visibility.
        if (!epgDates.isNullOrEmpty()) {
            activity.lifecycleScope.launch(k50.c()) {
                LoadEpgDatesJob(epgDates, activity).run()
            }
        }
    }
}
