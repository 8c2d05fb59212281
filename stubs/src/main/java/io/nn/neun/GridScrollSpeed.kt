// Stand-in for leanback 1.1's BaseGridView smooth-scroll speed members (Maven Central serves
// leanback 1.0.0 only, which has none of them). They report what leanback 1.0.0's grid does with no
// such setting: it scrolls at its one speed (factor 1) and queues at most 10 moves during a smooth
// scroll (GridLayoutManager.DEFAULT_MAX_PENDING_MOVES); setting either changes nothing.
package io.nn.neun

import androidx.leanback.widget.BaseGridView

val BaseGridView.smoothScrollSpeedFactor: Float get() = 1f

fun BaseGridView.setSmoothScrollSpeedFactor(factor: Float) = Unit

val BaseGridView.smoothScrollMaxPendingMoves: Int get() = 10

fun BaseGridView.setSmoothScrollMaxPendingMoves(moves: Int) = Unit
