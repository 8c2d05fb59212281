/*
 * Runs PlayerActivity.updateHistory for the held activity with the history model captured when
 * this action was constructed.
 */
package com.video.tv.player.player

import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import kotlin.jvm.functions.Function0

class SaveHistoryAction(
    private val activity: PlayerActivity,
    private val history: HistoryModel
) : Function0<Unit> {
    override fun invoke() {
        PlayerActivity.updateHistory(activity, history)
    }
}
