package io.nn.neun

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.video.tv.player.R
import java.io.File

/**
 * The screen CrashReporter opens after a crash: shows the saved stack trace and offers to e-mail
 * it to the recipients set with CrashReporter.setEmailReport.
 */
class CrashReportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val log = intent.getStringExtra(CrashReporter.EXTRA_LOG_FILE)?.let { File(it) }
            ?.takeIf { it.exists() }?.readText().orEmpty()
        val txtLog = TextView(this).apply { text = log }
        val btnReport = Button(this).apply {
            setText(R.string.report)
            setOnClickListener { sendReport(log) }
        }
        val btnClose = Button(this).apply {
            setText(R.string.close)
            setOnClickListener { finish() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(this@CrashReportActivity).apply { setText(R.string.something_went_wrong) })
            addView(btnReport)
            addView(btnClose)
            addView(ScrollView(this@CrashReportActivity).apply { addView(txtLog) })
        })
    }

    /** Opens the user's mail app on a message holding the report text and the stack trace. */
    private fun sendReport(log: String) {
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, intent.getStringArrayExtra(CrashReporter.EXTRA_RECIPIENTS))
            .putExtra(Intent.EXTRA_SUBJECT, intent.getStringExtra(CrashReporter.EXTRA_SUBJECT))
            .putExtra(Intent.EXTRA_TEXT, intent.getStringExtra(CrashReporter.EXTRA_BODY) + "\n\n" + log)
        startActivity(Intent.createChooser(mail, getString(R.string.report)))
    }
}
