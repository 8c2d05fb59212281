/*
 * Builds a pairing dialog with a number-only field; OK passes the typed text to the device's
 * sendPairingKey and Cancel runs onCancel.
 */
package io.nn.neun

import android.app.Dialog
import android.content.Context
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.connectsdk.device.ConnectableDevice
import com.video.tv.player.R

/** Asks for the PIN a TV shows while pairing and sends it to the TV. */
object PinCodeDialog {

    /**
     * Returns the dialog already showing, so the caller can dismiss it later.
     */
    fun show(context: Context, device: ConnectableDevice, onCancel: () -> Unit): Dialog {
        val pin = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER }
        // Not cancelable: back presses and outside touches are ignored, leaving only the two
        // buttons to close it.
        return AlertDialog.Builder(context)
            .setTitle(R.string.pairing_with_tv)
            .setView(pin)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ -> device.sendPairingKey(pin.text.toString()) }
            .setNegativeButton(R.string.cancel) { _, _ -> onCancel() }
            .show()
    }
}
