package io.nn.neun

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** The app's toast; every other toast name reaches this one. */
fun showToast(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, message, duration).show()
}

fun showToast(context: Context, @StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) =
    showToast(context, context.getString(message), duration)

@JvmName("showToastOn")
fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) = showToast(this, message, duration)

@JvmName("showToastResOn")
fun Context.showToast(@StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) = showToast(this, message, duration)

/** Static form of [showToast] for Java-style callers. */
object ToastHelper {
    @JvmStatic
    fun showToast(context: Context, @StringRes message: Int, duration: Int) = io.nn.neun.showToast(context, message, duration)
}
