package io.nn.neun

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import com.video.tv.player.R

/**
 * The app's one alert/confirm dialog: an AppCompat [AlertDialog] with a title, a message and
 * positive/negative buttons that run their actions. A [Builder] made without a context takes the
 * activity in [Builder.show].
 */
object AppDialog {

    class Builder(private val context: Context? = null) {
        private val steps = ArrayList<(AlertDialog.Builder) -> Unit>()
        private var onDismiss: (() -> Unit)? = null

        fun setTitle(title: Int) = apply { steps.add { it.setTitle(title) } }
        fun setTitle(title: CharSequence?) = apply { steps.add { it.setTitle(title) } }
        fun setMessage(message: Int) = apply { steps.add { it.setMessage(message) } }
        fun setMessage(message: CharSequence?) = apply { steps.add { it.setMessage(message) } }
        fun setCancelable(cancelable: Boolean) = apply { steps.add { it.setCancelable(cancelable) } }

        fun setPositiveButton(text: Int, action: () -> Unit) =
            apply { steps.add { it.setPositiveButton(text) { _, _ -> action() } } }

        fun setPositiveButton(text: CharSequence, action: () -> Unit) =
            apply { steps.add { it.setPositiveButton(text) { _, _ -> action() } } }

        fun setNegativeButton(text: Int, action: () -> Unit) =
            apply { steps.add { it.setNegativeButton(text) { _, _ -> action() } } }

        fun setNegativeButton(text: CharSequence, action: () -> Unit) =
            apply { steps.add { it.setNegativeButton(text) { _, _ -> action() } } }

        /** A confirmation: "Yes" runs [action], "No" only closes. */
        fun setOnConfirm(action: () -> Unit) =
            setPositiveButton(R.string.yes, action).setNegativeButton(R.string.no) {}

        /** Runs when the dialog is closed without a button (back key, touch outside). */
        fun setOnDismiss(action: () -> Unit) = apply { onDismiss = action }

        fun show(activity: Activity? = null): AlertDialog {
            val builder = AlertDialog.Builder(activity ?: context!!).setTitle(R.string.alert)
            steps.forEach { it(builder) }
            onDismiss?.let { action -> builder.setOnCancelListener { action() } }
            return builder.show()
        }
    }
}

typealias CustomDialog = AppDialog
typealias AlertDialogHelper = AppDialog
typealias AppAlertDialog = AppDialog
typealias CustomAlertDialog = AppDialog
typealias AlertDialogBuilder = AppDialog.Builder

/** A plain dialog with the theme it is given (hosts of DialogFragments). */
typealias ThemedDialog = AppCompatDialog
