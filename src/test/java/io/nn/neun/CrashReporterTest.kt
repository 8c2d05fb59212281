/*
 * Calls the default uncaught-exception handler directly on the test thread and reads the next
 * activity the application starts. Each crash must open CrashReportActivity with EXTRA_LOG_FILE
 * naming a log under filesDir/crash_logs. Without saved debug logs, a crash's file replaces the
 * earlier one, so only one file remains. With setSaveDebugLogs(true), the next crash adds a second
 * file. Finally, the report screen's send view starts an intent that wraps an ACTION_SENDTO mail
 * carrying the log text to MyApplication's single address.
 */
package io.nn.neun

import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** An uncaught exception is saved to a log file and the report screen opens; it mails the log to MyApplication's address. */
@RunWith(RobolectricTestRunner::class)
class CrashReporterTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun crash(message: String): Intent {
        val thread = Thread.currentThread()
        // The !! requires that application start has installed a default handler.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(thread, IllegalStateException(message))
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun crashIsLoggedAndReported() {
        val first = crash("first failure")
        assertEquals(CrashReportActivity::class.java.name, first.component?.className)
        val second = crash("second failure")
        val logs = File(app.filesDir, "crash_logs").listFiles()!!
        // Without saved debug logs the second crash replaces the first one's file.
        assertEquals(1, logs.size)
        // The file named by the second crash's extra must hold the second message.
        assertTrue(File(second.getStringExtra(CrashReporter.EXTRA_LOG_FILE)!!).readText().contains("second failure"))

        CrashReporter.setSaveDebugLogs(true)
        crash("third failure")
        // With debug logs saved, the third crash adds a file, so the count goes from 1 to 2.
        assertEquals(2, File(app.filesDir, "crash_logs").listFiles()!!.size)

        val screen = Robolectric.buildActivity(CrashReportActivity::class.java, second).setup().get()
        (screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout).getChildAt(1).performClick()
        // The started intent wraps the mail intent under EXTRA_INTENT, so the mail is read from
        // there.
        val mail = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The recipient array must hold exactly one address.
        assertArrayEquals(arrayOf("crashlogs@dev.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("second failure"))
    }
}
