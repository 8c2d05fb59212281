package io.nn.neun

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes

/** Reads dimension resources; lays views out differently on phones. */
object ResourceUtils {
    fun getDimension(context: Context, id: Int): Float = context.resources.getDimension(id)

    fun getDimensionPx(context: Context, id: Int): Int = context.resources.getDimensionPixelSize(id)

    /** Sets [view]'s start and end margins to the dimension [dimenRes]. */
    fun setHorizontalMargin(view: View, @DimenRes dimenRes: Int) {
        val margin = view.resources.getDimensionPixelSize(dimenRes)
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.marginStart = margin
        params.marginEnd = margin
        view.layoutParams = params
    }
}
