/*
 * Accepts the view, position and episode of an item click and does nothing with any of them.
 */
package com.video.tv.player.player

import android.view.View
import com.video.tv.player.models.EpisodeWithDownload
import kotlin.jvm.functions.Function3

class EpisodeItemClickNoOp : Function3<View, Int, EpisodeWithDownload, Unit> {
    override fun invoke(view: View, position: Int, episode: EpisodeWithDownload) {
        // No-op
    }
}
