/*
 * Finishes the held PlayerActivity whenever invoked, with no other work.
 */
package com.video.tv.player.player

import kotlin.jvm.functions.Function0

class FinishActivityAction(private val activity: PlayerActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
