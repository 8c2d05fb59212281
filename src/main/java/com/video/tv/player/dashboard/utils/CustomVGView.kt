/*
 * Leanback vertical grid that slows flings and stretches smooth-scroll animations: vertical fling
 * velocity is cut to 35%, and every smoothScrollBy duration is multiplied by 5.5.
 */
package com.video.tv.player.dashboard.utils

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import androidx.leanback.widget.VerticalGridView

class CustomVGView : VerticalGridView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Example: a velocityY of 2000 becomes 700, while horizontal velocity passes through
        // unchanged.
        val ret = super.fling(velocityX, (velocityY * 0.35).toInt())
        return ret
    }

    /**
     * Example: a 200 ms duration becomes 1100 ms, and fractions are truncated toward zero.
     */
    private fun scaleDuration(dy: Int, duration: Int): Int {
        return (duration * 5.5).toInt()
    }

    override fun smoothScrollBy(dx: Int, dy: Int, interpolator: Interpolator?, duration: Int) {
        super.smoothScrollBy(dx, dy, interpolator, scaleDuration(dy, duration))
    }
}
