/*
 * Shows AppDownloadDialog on a dashboard screen with a file URL that the local server answers with
 * 404. The test waits for the failure AlertDialog and presses its positive button. It then checks
 * that a toast names the HTTP status, that the completion callback never ran, and that the dialog
 * fragment has been removed. The server starts on a free port from stubs/data and is stopped in
 * finally, even when an assertion fails.
 */
package com.video.tv.player.utils.dialogs

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.video.tv.player.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.nio.file.Paths

/** A download the server refuses ends in the failure dialog; its OK tells why and closes the download screen. */
@RunWith(RobolectricTestRunner::class)
class AppDownloadDialogTest {

    @Test
    fun refusedDownloadIsReported() {
        // Port 0 lets the system pick a free port; url() gives the resulting base address.
        val server = StandInServer.start(0, Paths.get("stubs/data"))
        try {
            val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
            // Stays null unless the dialog reports a completed download to this callback.
            var completed: String? = null
            AppDownloadDialog.newInstance(server.url() + "/files/missing.apk") { completed = it }
                .show(activity.supportFragmentManager, "download")

            val deadline = System.currentTimeMillis() + 10_000
            // The failure dialog shows only after the request has been answered, so the loop runs
            // the main looper and sleeps until an AlertDialog is the latest dialog, for at most 10
            // s.
            while (ShadowDialog.getLatestDialog() !is AlertDialog && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()

            // For a 404 answer, the expected toast text is exactly "HTTP 404".
            assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast())
            assertNull(completed)
            assertFalse(activity.supportFragmentManager.fragments.any { it is AppDownloadDialog })
        } finally {
            server.stop()
        }
    }
}
