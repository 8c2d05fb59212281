/*
 * A zero-argument callback whose invoke performs no work at all.
 */
package com.video.tv.player.player

import kotlin.jvm.functions.Function0

class NoOpActionA : Function0<Unit> {
    override fun invoke() {
        // No-op
    }
}
