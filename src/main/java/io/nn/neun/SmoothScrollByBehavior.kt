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

/**
 * leanback 1.1's BaseGridView.setSmoothScrollByBehavior on leanback 1.0.0's grid: the duration is read
 * once, and 0 turns the grid's item animations off (setAnimateChildLayout(false)), any other leaves
 * them on. The interpolator is not read: smooth scrolls keep the grid's own speed and easing.
 */
fun BaseGridView.setSmoothScrollByBehavior(behavior: SmoothScrollByBehavior) =
    setAnimateChildLayout(behavior.configSmoothScrollByDuration(0, 0) != 0)
