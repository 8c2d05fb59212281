/*
 * Runs SplashActivity against a server started once for the class, whose URL is given to the SDK
 * through a system property before any test runs. Each test sets the saved device data, then
 * launches the splash and turns the main looper until the splash starts another screen or 10 s
 * pass. The two cases, no saved activation and a saved activation the server does not accept, both
 * end on ActivateDeviceActivity.
 */
package com.video.tv.player.splash

import android.content.Intent
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.google.gson.Gson
import com.video.tv.player.R
import com.video.tv.player.login.ActivateDeviceActivity
import com.video.tv.player.models.AppDeviceModel
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import standin.stopForApp
import java.nio.file.Paths

/** The launcher's licence check: without an activation the panel confirms, it opens the activation screen. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 lets the system pick a free port; url() then reports the one chosen.
            server = StandInServer.start(0, Paths.get("stubs/data"))
            System.setProperty(PurpleSDK.SERVER_PROPERTY, server.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stopForApp()
        }
    }

    @Before
    fun prefs() {
        // Preferences are set up before each test, because each test writes its device data
        // through AppDeviceHolder first.
        AppDeviceHolder.initialize(RuntimeEnvironment.getApplication())
    }

    /** Launches the splash and waits (at most 10 s) for the screen it opens. */
    private fun launchAndWait(): Pair<SplashActivity, Intent> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            // Returns as soon as any started activity appears; without one the loop keeps idling
            // until the deadline.
            shadowOf(splash).nextStartedActivity?.let { return splash to it }
            Thread.sleep(20)
        }
        throw AssertionError("the splash opened no screen")
    }

    @Test
    fun noActivationOpensActivation() {
        AppDeviceHolder.put(PrefKeys.KEY_DEVICE_DATA, null)

        val (splash, next) = launchAndWait()

        assertEquals(ActivateDeviceActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun refusedActivationOpensActivation() {
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 s for the SDK's config to load before the saved data is written; at the
        // deadline the loop simply stops, without failing.
        while (PurpleSDK.getConfig() == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val saved = """{"status":"1","data":{"device_key":"AB12CD34","user_code":"12345678","status":1,
            "dns_status":1,"dns":"${server.url()}","dns_username":"demo","dns_password":"demo1234"}}"""
        AppDeviceHolder.put(PrefKeys.KEY_DEVICE_DATA, Gson().fromJson(saved, AppDeviceModel::class.java))
        // The saved connection info is an empty JSON object.
        AppDeviceHolder.put(PrefKeys.PS_KEY_CONNECTION_INFO_MODEL, "{}")

        val (splash, next) = launchAndWait()

        assertEquals(ActivateDeviceActivity::class.java.name, next.component?.className)
        // A refused activation also shows the device_expired message as a toast.
        assertEquals(splash.getString(R.string.device_expired), ShadowToast.getTextOfLatestToast())
    }
}
