/*
 * Types a passcode on the page's on-screen keys and submits it. If it is wrong, a toast appears
 * and the log panel stays hidden. If it is right, start turns recording on, a logged line is
 * captured, and stop sends the log. The test waits for the success toast, then checks that
 * recording is off, that exactly one log file exists on the device, and that the server holds the
 * same content. Clear then empties the log folder.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.view.View
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.R
import com.video.tv.player.dashboard.settings.openSettingsPage
import com.video.tv.player.player.idleUntil
import io.nn.neun.AppDeviceHolder
import io.nn.neun.AppLogger
import io.nn.neun.LogManager
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.URL

/**
 * Debug logs: a wrong passcode is refused; with the right one, the app's log lines recorded
 * between start and stop go up to the log storage (the stand-in) as one file, and clear deletes
 * the files kept on the device.
 */
@RunWith(RobolectricTestRunner::class)
class DebugLogsFragmentTest : PanelScreenTest() {

    @Test
    fun recordedLogsAreSentBehindThePasscode() {
        val (host, _) = openSettingsPage<DebugLogsFragment>(R.string.debug_logs)
        // Finds each key by the id name keyboard_ plus the character. A character with no such id
        // finds no view, and the click throws.
        val type = { pin: String -> pin.forEach { host.findViewById<View>(host.resources.getIdentifier("keyboard_$it", "id", host.packageName)).performClick() } }
        val click = { id: Int -> host.findViewById<View>(id).performClick() }

        type("1234")
        click(R.id.btnSubmit)
        assertEquals(host.getString(R.string.please_enter_correct_password), ShadowToast.getTextOfLatestToast())
        // After a wrong code, the log controls stay hidden.
        assertEquals(View.GONE, host.findViewById<View>(R.id.llDebugLogs).visibility)

        // Four deletes remove the four digits typed before.
        repeat(4) { click(R.id.imgPwdDelete) }
        // "4040" is the code this page accepts.
        type("4040")
        click(R.id.btnSubmit)
        click(R.id.btnStartLogs)
        // Start sets the KEY_SAVE_DEBUG_LOGS preference, so the next line is recorded.
        assertTrue(AppDeviceHolder.getBoolean(PrefKeys.KEY_SAVE_DEBUG_LOGS))
        AppLogger.log("Player", "stream 1001 opened")
        click(R.id.btnStopSendLogs)
        // The send is asynchronous, so the test waits for its success toast.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Debug Logs Sent Successfully" }

        // After sending, recording is off in both LogManager and the saved preference.
        assertFalse(LogManager.isRecordingEnabled || AppDeviceHolder.getBoolean(PrefKeys.KEY_SAVE_DEBUG_LOGS))
        // single() throws unless exactly one log file is on the device.
        val file = LogManager.logDirectory().listFiles()!!.single()
        // Reads the sent copy back from the server named by the SDK's system property, under the
        // same file name. The copy must hold the version line and the logged line as "tag:
        // message".
        val sent = URL(System.getProperty(PurpleSDK.SERVER_PROPERTY) + "/example-zone/" + file.name).readText()
        assertTrue(sent.contains("Version Code : 67") && sent.contains("Player: stream 1001 opened"))

        click(R.id.btnClearLogs)
        // Clear leaves the log folder empty.
        assertEquals(0, LogManager.logDirectory().listFiles()!!.size)
    }
}
