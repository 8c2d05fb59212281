package io.nn.neun

import android.content.Context

/** Reads dimension resources. */
object ResourceUtils {
    fun getDimension(context: Context, id: Int): Float = context.resources.getDimension(id)

    fun getDimensionPx(context: Context, id: Int): Int = context.resources.getDimensionPixelSize(id)
}
