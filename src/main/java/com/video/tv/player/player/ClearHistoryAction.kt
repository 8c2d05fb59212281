/*
 * Runs PlayerActivity.updateHistory for the held activity with a null history.
 */
package com.video.tv.player.player

import kotlin.jvm.functions.Function0

class ClearHistoryAction(private val activity: PlayerActivity) : Function0<Unit> {
    override fun invoke() {
        PlayerActivity.updateHistory(activity, null)
    }
}
