/*
 * Resolves a colour resource id to a packed ARGB int through ContextCompat.
 */
package io.nn.neun

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Colour lookups for Java callers. */
object ColorUtil {
    @JvmStatic
    fun getColor(context: Context, @ColorRes color: Int): Int = ContextCompat.getColor(context, color)
}
