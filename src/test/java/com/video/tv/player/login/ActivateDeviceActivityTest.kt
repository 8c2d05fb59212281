/*
 * Checks that an activation code the server refuses leaves the activation screen open. One server
 * on a free port serves stubs/data for the whole class. The test fixes the device's ANDROID_ID,
 * waits for the SDK config, enters a code and taps activate. It then expects the device_expired
 * toast, an activity still running and no saved activation code.
 */
package com.video.tv.player.login

import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.R
import com.video.tv.player.player.idleUntil
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import standin.stopForApp
import java.nio.file.Paths

/** Activation is the licence check: the panel refuses the code, so the screen stays and saves no code. */
@RunWith(RobolectricTestRunner::class)
class ActivateDeviceActivityTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StandInServer.start(0, Paths.get("stubs/data"))
            System.setProperty(PurpleSDK.SERVER_PROPERTY, server.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stopForApp()
        }
    }

    @Test
    fun refusedCodeKeepsTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Fixing ANDROID_ID makes the device key predictable, and the wait below expects it shown
        // in upper case.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5")
        // The activity is built only once the SDK config has loaded.
        idleUntil(clockMs = 50) { PurpleSDK.getConfig() != null }
        val activity = Robolectric.buildActivity(ActivateDeviceActivity::class.java).setup().get()
        val deviceKey = activity.findViewById<TextView>(R.id.txtDeviceKey)
        idleUntil(clockMs = 50) { deviceKey.text.contains("A1B2C3D4E5") }

        activity.findViewById<EditText>(R.id.edtActivationCode).setText("12345678")
        activity.findViewById<View>(R.id.btnActivate).performClick()
        // Waits for any toast and then compares its text, so a different message fails the
        // assertion instead of waiting out the timeout.
        idleUntil(clockMs = 50) { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(activity.getString(R.string.device_expired), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertNull(AppDeviceHolder.getString(PrefKeys.KEY_ACTIVATE_DEVICE_CODE))
    }
}
