/*
 * Forwards every call unchanged to the wrapped onComplete function it holds.
 */
package com.video.tv.player.player

import kotlin.jvm.functions.Function0

class CompleteCallbackB(private val onComplete: Function0<Unit>) : Function0<Unit> {
    override fun invoke() {
        onComplete()
    }
}
