/*
 * Covers the update offer on DashboardActivity. AppDeviceHolder is initialised before each test,
 * and the activity is built lazily at first use, which is after that setup. offer stores an
 * AppSettingModel with the given version, force flag and download URL. It sends the local
 * APP_UPDATE_ACTION broadcast with CHECK_UPDATE_AVAILABLE set, then returns the UpdateAppDialog if
 * one is showing. The tests check the forced dialog's locked-down form, the per-version "do not
 * show again", and the Update button that downloads the APK and starts the installer intent.
 */
package io.nn.neun

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.video.tv.player.R
import com.video.tv.player.dashboard.DashboardActivity
import com.video.tv.player.models.AppSettingModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

/**
 * The update check's broadcast reaches any screen past the start chain, which shows UpdateAppDialog;
 * its Update button downloads the APK and hands it to the installer.
 */
@RunWith(RobolectricTestRunner::class)
class BaseActivityUpdateTest {

    /**
     * Lazy, so the dashboard is created only after seed() has initialised AppDeviceHolder.
     */
    private val activity by lazy { Robolectric.buildActivity(DashboardActivity::class.java).setup().get() }

    @Before
    fun seed() {
        AppDeviceHolder.initialize(RuntimeEnvironment.getApplication())
    }

    /**
     * Returns null when no UpdateAppDialog is showing; that null is how a suppressed offer is
     * detected.
     */
    private fun offer(versionCode: Int, forced: Boolean, url: String = "http://127.0.0.1/app.apk"): UpdateAppDialog? {
        // JSON in the shape of AppSettingModel, parsed by Gson so the stored object matches what
        // the app reads from settings.
        val settings = """{"status":"1","data":{"version_check":true,"version_code":$versionCode,
            "version_force_update":$forced,"version_download_url":"$url"}}"""
        AppDeviceHolder.put(PrefKeys.KEY_APP_SETTING, Gson().fromJson(settings, AppSettingModel::class.java))
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent("APP_UPDATE_ACTION").putExtra("CHECK_UPDATE_AVAILABLE", true))
        ShadowLooper.idleMainLooper()
        // An earlier, dismissed dialog can still be the latest one, so a dialog counts only while
        // it is showing.
        return (ShadowDialog.getLatestDialog() as? UpdateAppDialog)?.takeIf { it.isShowing }
    }

    @Test
    fun forcedUpdateCannotBeDismissed() {
        val dialog = offer(68, forced = true)!!
        // A forced offer cannot be cancelled, shows the mandatory-update text, and hides both the
        // do-not-show option and the second button.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(activity.getString(R.string.app_update_mandatory), dialog.dialogBinding.txtDialogText.text.toString())
        assertEquals(View.GONE, dialog.dialogBinding.txtDoNotShowAgain.visibility)
        assertEquals(View.GONE, dialog.dialogBinding.txtDialogBtn2.visibility)
    }

    @Test
    fun doNotShowAgainHoldsForThatVersionOnly() {
        val first = offer(68, forced = false)!!
        assertTrue(shadowOf(first).isCancelable)
        // Choosing "do not show again" on version 68 closes the dialog at once.
        first.dialogBinding.txtDoNotShowAgain.performClick()
        assertFalse(first.isShowing)

        // A new offer of 68 stays hidden, while 69 is shown again, so the choice applies to that
        // one version number.
        assertNull(offer(68, forced = false))
        assertNotNull(offer(69, forced = false))
    }

    @Test
    fun updateDownloadsTheApkAndOpensTheInstaller() {
        val server = StandInServer.start(0, Paths.get("stubs/data"))
        try {
            // Lets the app request package installs, so the flow goes on to start the installer.
            shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
            offer(70, forced = false, url = server.url() + "/files/tvplayer-1.6.0.apk")!!
                .dialogBinding.txtDialogBtn1.performClick()

            var install: Intent? = null
            val deadline = System.currentTimeMillis() + 10_000
            // The download runs while the looper is pumped; the loop stops at the first started
            // activity or after 10 s.
            while (install == null && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                install = shadowOf(activity).nextStartedActivity
                Thread.sleep(20)
            }

            assertEquals(Intent.ACTION_VIEW, install!!.action)
            assertEquals("application/vnd.android.package-archive", install.type)
            assertEquals("content", install.data?.scheme)
            // The name interpolates the integer resource id of app_name, not its text, matching
            // the file the download is expected to write.
            val apk = File(activity.filesDir, "${R.string.app_name}.apk")
            // The saved APK must match the served file byte for byte.
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/panel/files/tvplayer-1.6.0.apk")), apk.readBytes())
        } finally {
            server.stop()
        }
    }
}
