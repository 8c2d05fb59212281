package io.nn.neun

import android.content.Context
import androidx.annotation.StringRes

/** A panel time ("yyyy-MM-dd HH:mm:ss") in milliseconds; 0 when it does not parse. */
fun String?.toMillis(): Long = DateUtils.parseMillis(this)

/** Shows the panel's [message], or the text [fallback] when the panel sent none. */
fun Context.showMessage(message: String?, @StringRes fallback: Int) =
    if (message.isNullOrBlank()) showToast(fallback) else showToast(message)
