/*
 * Drives the provider login with an activation already stored. The device data JSON carries the
 * local server's url in its dns field together with demo credentials, and a logout flag is set
 * before LoginActivity is built. Pressing submit is expected, within ten seconds, to finish the
 * activity and start FetchDataActivity with a refresh-all model. It should also save the
 * connection and clear the logout flag.
 */
package com.video.tv.player.login

import android.view.View
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.google.gson.Gson
import com.video.tv.player.R
import com.video.tv.player.fetchdata.FetchDataActivity
import com.video.tv.player.models.AppDeviceModel
import com.video.tv.player.models.FetchDataModel
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.nio.file.Paths

/** Behind the activation (seeded), the provider login saves the connection, ends a logout and starts the full fetch. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // No SDK server property is set here; the server url is given to the app through the
            // dns field of the seeded device data.
            server = StandInServer.start(0, Paths.get("stubs/data"))
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    @Test
    fun loginStartsTheFetch() {
        // Prefs are initialized before anything is stored in them.
        AppDeviceHolder.initialize(RuntimeEnvironment.getApplication())
        // The JSON is parsed by Gson into AppDeviceModel and stored as an object, with the server
        // url spliced into dns.
        val activation = """{"status":"1","data":{"device_key":"AB12CD34","status":1,"dns_status":1,
            "dns":"${server.url()}","dns_username":"demo","dns_password":"demo1234"}}"""
        AppDeviceHolder.put(PrefKeys.KEY_DEVICE_DATA, Gson().fromJson(activation, AppDeviceModel::class.java))
        // The flag starts as true so the final assertion can show that the login cleared it.
        AppDeviceHolder.put(PrefKeys.KEY_IS_LOGOUT, true)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        // No field is filled before the press, so the login relies on the seeded device data.
        login.findViewById<View>(R.id.btnSubmit).performClick()
        // Polls for up to 10 seconds, idling the main looper and sleeping 20 ms so the login's
        // background work can finish.
        val deadline = System.currentTimeMillis() + 10_000
        while (!login.isFinishing && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        val next = shadowOf(login).nextStartedActivity
        assertEquals(FetchDataActivity::class.java.name, next.component?.className)
        assertTrue(Gson().fromJson(next.getStringExtra("FETCH_DATA_MODEL"), FetchDataModel::class.java).isRefreshAll)
        assertNotNull(AppDeviceHolder.getString(PrefKeys.PS_KEY_CONNECTION_INFO_MODEL))
        assertFalse(AppDeviceHolder.getBoolean(PrefKeys.KEY_IS_LOGOUT))
    }
}
