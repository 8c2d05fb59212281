/*
 * Three-column vertical grid layout manager that sends smooth scrolls through a
 * CustomSmoothScroller carrying the interpolator given at construction. smoothScrollToPosition
 * builds the scroller and passes it to startSmoothScroll, which also hands the interpolator to any
 * CustomSmoothScroller that other callers start.
 */
package com.video.tv.player.dashboard.utils

import android.content.Context
import android.view.animation.Interpolator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.nn.neun.CustomSmoothScroller

class CustomLayoutManager(
    context: Context,
    private val interpolator: Interpolator
) : GridLayoutManager(context, 3, VERTICAL, false) {
    companion object {
        const val TAG = "HUHA_CustomLayoutMan"
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val smoothScroller = CustomSmoothScroller(recyclerView.context, interpolator).apply { targetPosition = position }
        startSmoothScroll(smoothScroller)
    }

    /**
     * Scrollers of any other type pass through unchanged.
     */
    override fun startSmoothScroll(smoothScroller: RecyclerView.SmoothScroller) {
        (smoothScroller as? CustomSmoothScroller)?.setInterpolator(interpolator)
        super.startSmoothScroll(smoothScroller)
    }
}
