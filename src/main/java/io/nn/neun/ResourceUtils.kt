package io.nn.neun

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes

/** Dimension helpers for views laid out differently on phones. */
object ResourceUtils {

    /** Sets [view]'s start and end margins to the dimension [dimenRes]. */
    @JvmStatic
    fun setHorizontalMargin(view: View, @DimenRes dimenRes: Int) {
        val margin = view.resources.getDimensionPixelSize(dimenRes)
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.marginStart = margin
        params.marginEnd = margin
        view.layoutParams = params
    }

    /** The dimension [dimenRes] in pixels. */
    @JvmStatic
    fun getDimension(context: Context, @DimenRes dimenRes: Int): Float = context.resources.getDimension(dimenRes)

    /** The dimension [dimenRes] in whole pixels. */
    @JvmStatic
    fun getDimensionPx(context: Context, @DimenRes dimenRes: Int): Int = context.resources.getDimensionPixelSize(dimenRes)
}
