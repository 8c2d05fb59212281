/*
 * Measures the target's offset on both axes, derives a deceleration time from their straight-line
 * length, and hands the offsets and time to the action with the held interpolator.
 */
package io.nn.neun

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.sqrt

/** A smooth scroll that brings its target into view with the given interpolator (LinearSmoothScroller decelerates). */
class CustomSmoothScroller(context: Context, private var interpolator: Interpolator) : LinearSmoothScroller(context) {
    fun setInterpolator(interpolator: Interpolator) {
        this.interpolator = interpolator
    }

    override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
        val dx = calculateDxToMakeVisible(targetView, horizontalSnapPreference)
        val dy = calculateDyToMakeVisible(targetView, verticalSnapPreference)
        // An offset of dx 300 and dy 400 gives 500 pixels of travel to time.
        val time = calculateTimeForDeceleration(sqrt((dx * dx + dy * dy).toDouble()).toInt())
        // The offsets are negated because the action scrolls opposite to the view's offset. A time
        // of 0 leaves the action as it was.
        if (time > 0) action.update(-dx, -dy, time, interpolator)
    }
}
