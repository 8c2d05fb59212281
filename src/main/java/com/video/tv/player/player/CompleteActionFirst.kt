/*
 * Wraps a callback as a function object; invoking it runs onComplete.
 */
package com.video.tv.player.player

class CompleteActionFirst(
    private val onComplete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onComplete.invoke()
    }
}
