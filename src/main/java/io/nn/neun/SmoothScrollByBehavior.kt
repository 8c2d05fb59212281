package io.nn.neun

import android.view.animation.Interpolator
import androidx.leanback.widget.BaseGridView

/**
 * leanback 1.1's BaseGridView.SmoothScrollByBehavior: the duration and interpolator a grid's
 * smooth scrolls should take. Maven Central serves leanback 1.0.0 only, whose grids have no such
 * hook (a known limit, named in the README).
 */
interface SmoothScrollByBehavior {
    fun configSmoothScrollByDuration(dx: Int, dy: Int): Int

    fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator?
}

/** leanback 1.1's BaseGridView.setSmoothScrollByBehavior. A zero duration moves the cards at once: leanback 1.0.0's grid then skips its child layout animations. */
fun BaseGridView.setSmoothScrollByBehavior(behavior: SmoothScrollByBehavior) =
    setAnimateChildLayout(behavior.configSmoothScrollByDuration(0, 0) != 0)

/** leanback 1.1's smooth-scroll speed factor: leanback 1.0.0's grid scrolls at its one speed, so it stays 1 and setting it has no effect. */
val BaseGridView.smoothScrollSpeedFactor: Float get() = 1f

fun BaseGridView.setSmoothScrollSpeedFactor(factor: Float) = Unit

/** leanback 1.1's cap on moves queued during a smooth scroll: leanback 1.0.0's grid keeps its fixed 10, so setting it has no effect. */
val BaseGridView.smoothScrollMaxPendingMoves: Int get() = 10

fun BaseGridView.setSmoothScrollMaxPendingMoves(moves: Int) = Unit
