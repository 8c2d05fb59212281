/*
 * Another zero-argument callback with an empty invoke; calling it has no effect.
 */
package com.video.tv.player.player

import kotlin.jvm.functions.Function0

class NoOpActionB : Function0<Unit> {
    override fun invoke() {
        // No-op
    }
}
