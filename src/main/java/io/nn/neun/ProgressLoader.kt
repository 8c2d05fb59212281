package io.nn.neun

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.video.tv.player.R

/** The loading overlay of a BaseActivity: a non-cancelable dialog with a spinner and an optional text. */
class ProgressLoader(private val activity: Activity) {
    private val dialog = Dialog(activity, R.style.ThemeDialogLoader).apply {
        setContentView(R.layout.layout_loader)
        setCancelable(false)
    }
    private val progress: View = dialog.findViewById(R.id.progressLoader)
    private val text: TextView = dialog.findViewById(R.id.txtLoader)

    /** Shows the overlay, with the spinner when [showProgress]. */
    fun show(showProgress: Boolean) {
        progress.visibility = if (showProgress) View.VISIBLE else View.GONE
        if (!dialog.isShowing && !activity.isFinishing && !activity.isDestroyed) dialog.show()
    }

    fun showWithText(loaderText: String, showProgress: Boolean) {
        setText(loaderText)
        show(showProgress)
    }

    fun setText(loaderText: String) {
        text.text = loaderText
        text.visibility = if (loaderText.isEmpty()) View.GONE else View.VISIBLE
    }

    fun hide() {
        if (dialog.isShowing) dialog.dismiss()
    }
}
