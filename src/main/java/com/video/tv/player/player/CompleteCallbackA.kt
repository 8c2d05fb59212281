/*
 * Passes each invocation straight through to the wrapped onComplete function.
 */
package com.video.tv.player.player

import kotlin.jvm.functions.Function0

class CompleteCallbackA(private val onComplete: Function0<Unit>) : Function0<Unit> {
    override fun invoke() {
        onComplete()
    }
}
