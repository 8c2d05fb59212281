package com.video.tv.player.dashboard.settings.fragments

import android.view.View
import com.video.tv.player.R
import com.video.tv.player.dashboard.settings.openSettingsPage
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Auto-start starts off; a click on its row checks the box and saves the setting the boot receiver reads. */
@RunWith(RobolectricTestRunner::class)
class StartupFragmentTest {

    @Test
    fun rowClickTurnsAutoStartOn() {
        val (host, _) = openSettingsPage<StartupFragment>(R.string.startup)
        val toggle = host.findViewById<View>(R.id.imgOpenOnStartup)
        assertFalse(toggle.isSelected)

        host.findViewById<View>(R.id.layoutOpenOnStartup).performClick()

        assertTrue(toggle.isSelected)
        assertTrue(AppDeviceHolder.getBoolean(PrefKeys.KEY_AUTO_STARTUP_ON))
    }
}
