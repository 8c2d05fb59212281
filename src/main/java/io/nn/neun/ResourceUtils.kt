package io.nn.neun

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes

/** Reads dimension resources; lays views out differently on phones. */
object ResourceUtils {
    fun getDimension(context: Context, id: Int): Float = context.resources.getDimension(id)

    fun getDimensionPx(context: Context, id: Int): Int = context.resources.getDimensionPixelSize(id)

    /** A float dimension (e.g. a guideline's percent). */
    fun getFloat(resources: Resources, id: Int): Float = TypedValue().also { resources.getValue(id, it, true) }.float

    /** Sets [view]'s start and end margins to the dimension [dimenRes]. */
    fun setHorizontalMargin(view: View, @DimenRes dimenRes: Int) {
        val margin = view.resources.getDimensionPixelSize(dimenRes)
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.marginStart = margin
        params.marginEnd = margin
        view.layoutParams = params
    }
}
