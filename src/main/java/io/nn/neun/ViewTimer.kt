package io.nn.neun

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible

/**
 * Shows or hides a view after a delay on the main thread; each call replaces the one still
 * pending, so the last call wins.
 */
class ViewTimer {
    private val handler = Handler(Looper.getMainLooper())

    /** Shows [view] now and hides it after [millis]. */
    fun showFor(millis: Long, view: View) {
        view.isVisible = true
        hideAfter(millis, view)
    }

    /** Hides [view] after [millis]. */
    fun hideAfter(millis: Long, view: View) {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ view.isVisible = false }, millis)
    }
}
