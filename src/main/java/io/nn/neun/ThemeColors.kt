package io.nn.neun

import android.content.Context
import android.util.TypedValue

/** Colours the app's theme defines by attribute. */
object ThemeColors {
    /** The colour the context's theme gives [attr]. */
    fun resolveColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }
}
