/*
 * Stores an app-settings model, parsed from JSON, that names a speed-test address. It then opens
 * the speed-test page and reads the WebView's last loaded URL through its Robolectric shadow. The
 * progress bar is still visible because nothing here reports the page as finished.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.view.View
import android.webkit.WebView
import com.google.gson.Gson
import com.video.tv.player.R
import com.video.tv.player.dashboard.settings.openSettingsPage
import com.video.tv.player.models.AppSettingModel
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The speed test opens the page the panel settings name, with the loader up until it is in. */
@RunWith(RobolectricTestRunner::class)
class SpeedTestSettingFragmentTest {

    @Test
    fun opensThePanelsSpeedTestPage() {
        val settings = """{"status":"1","data":{"speed_test_api":"https://speed.example.com/test"}}"""
        // Stored before the page opens so the page finds the address when it first loads.
        AppDeviceHolder.put(PrefKeys.KEY_APP_SETTING, Gson().fromJson(settings, AppSettingModel::class.java))
        val (host, _) = openSettingsPage<SpeedTestSettingFragment>(R.string.speed_test)

        val page = host.findViewById<WebView>(R.id.webView)
        assertEquals("https://speed.example.com/test", shadowOf(page).lastLoadedUrl)
        // No finish callback is fired in this test, so the loader is expected to remain shown.
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.progressBar).visibility)
    }
}
