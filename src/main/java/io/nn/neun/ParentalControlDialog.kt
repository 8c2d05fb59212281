package io.nn.neun

import android.app.Activity
import android.app.Dialog
import android.widget.EditText
import com.video.tv.player.R

/** The category-lock check under its other name. */
typealias UnlockDialog = ParentalControlDialog

/**
 * Asks for the parental PIN (KEY_PARENTAL_CONTROL_PWD) before a locked category or item opens.
 * The right PIN closes the dialog and runs the builder's verified action; a wrong one shows a
 * toast and keeps the dialog open.
 */
class ParentalControlDialog private constructor(activity: Activity, private val onVerified: (() -> Unit)?) :
    Dialog(activity, R.style.ThemeDialog) {

    init {
        setContentView(R.layout.dialog_parental_control_password)
        val edtPassword = findViewById<EditText>(R.id.edtPassword)
        findViewById<android.view.View>(R.id.btnCancel).setOnClickListener { dismiss() }
        findViewById<android.view.View>(R.id.btnSubmit).setOnClickListener {
            if (edtPassword.text.toString() == AppDeviceHolder.getString(PrefKeys.KEY_PARENTAL_CONTROL_PWD, "")) {
                dismiss()
                onVerified?.invoke()
            } else {
                showToast(context, R.string.please_enter_correct_password)
            }
        }
    }

    class Builder {
        private var onVerified: (() -> Unit)? = null

        /** The action run once the PIN matches. */
        fun setOnVerified(action: () -> Unit) = apply { onVerified = action }

        /** The gate's name for [setOnVerified]. */
        fun setOnConfirm(action: () -> Unit) = setOnVerified(action)

        fun show(activity: Activity): ParentalControlDialog =
            ParentalControlDialog(activity, onVerified).also { it.show() }
    }
}
