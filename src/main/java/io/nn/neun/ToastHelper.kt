/*
 * Toast helpers under several names that all end in the String form of top-level showToast, which
 * makes and shows a Toast, with Toast.LENGTH_SHORT unless a duration is given; resource ids are
 * first turned into text with Context.getString.
 */
package io.nn.neun

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** The app's toast; every other toast name below reaches this one. */
fun showToast(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, message, duration).show()
}

fun showToast(context: Context, @StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) =
    showToast(context, context.getString(message), duration)

@JvmName("showToastOn")
fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) = showToast(this, message, duration)

@JvmName("showToastResOn")
fun Context.showToast(@StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) = showToast(this, message, duration)

fun Context.showToastWithDuration(message: String, duration: Int) = showToast(this, message, duration)

fun Context.showToastText(message: String) = showToast(this, message)

fun Context.toastLong(message: String) = showToast(this, message, Toast.LENGTH_LONG)

fun Context.notifyUser(@StringRes message: Int) = showToast(this, message)

fun Context.notifyUserMessage(message: String) = showToast(this, message)

/** Static forms of [showToast] for Java-style callers. */
object ToastHelper {
    // @JvmOverloads also gives Java callers a two-argument form that uses LENGTH_SHORT.
    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context, @StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) =
        io.nn.neun.showToast(context, message, duration)

    @JvmStatic
    fun showToast(context: Context, message: String) = io.nn.neun.showToast(context, message)

    // Inside this object, showToast(context, message) resolves to the object's own Int overload
    // above, not to the top-level function.
    @JvmStatic
    fun showToastRes(context: Context, @StringRes message: Int) = showToast(context, message)

    @JvmStatic
    fun show(context: Context, @StringRes message: Int) = showToast(context, message)
}

/** The same static toasts under their other name. */
typealias ToastUtils = ToastHelper
