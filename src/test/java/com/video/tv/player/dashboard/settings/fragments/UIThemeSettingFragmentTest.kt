/*
 * Opens the theme page, where the advanced theme starts selected, clicks the simple theme and
 * confirms the dialog that appears. After idling the main looper, it checks the stored theme, that
 * the splash screen was started and that the settings activity is finishing.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.video.tv.player.R
import com.video.tv.player.dashboard.settings.openSettingsPage
import com.video.tv.player.splash.SplashActivity
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Choosing the simple theme saves it and restarts the app from the launcher. */
@RunWith(RobolectricTestRunner::class)
class UIThemeSettingFragmentTest {

    @Test
    fun simpleThemeRestartsTheApp() {
        val (host, _) = openSettingsPage<UIThemeSettingFragment>(R.string.ui_theme)
        assertTrue(host.findViewById<View>(R.id.flThemeAdvanced).isSelected)

        // The confirm button is taken from the most recent dialog, so no other dialog may show
        // between this click and the next line.
        host.findViewById<View>(R.id.flThemeSimple).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs any work the confirmation posted to the main looper before the checks.
        ShadowLooper.idleMainLooper()

        assertEquals("SIMPLE", AppDeviceHolder.getString(PrefKeys.KEY_THEME_TYPE))
        assertEquals(SplashActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        assertTrue(host.isFinishing)
    }
}
