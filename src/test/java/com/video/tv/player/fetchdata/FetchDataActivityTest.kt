/*
 * Runs the full data fetch against a local server that serves stubs/data on a free port. A
 * connection is first stored in the database, in the device prefs and in the session; then
 * FetchDataActivity starts with a refresh-all model and is polled until it finishes. The checks
 * cover the next activity, the saved refresh time, and the film and series rows stored under the
 * connection's uid.
 */
package com.video.tv.player.fetchdata

import android.content.Intent
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.google.gson.Gson
import com.video.tv.player.dashboard.DashboardActivity
import com.video.tv.player.models.FetchDataModel
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import standin.stopForApp
import java.nio.file.Paths

/** After a provider login, the full fetch walks live TV, EPG, films and series into the database, then opens the dashboard. */
@RunWith(RobolectricTestRunner::class)
class FetchDataActivityTest {
    private lateinit var server: StandInServer

    @Before
    fun start() {
        // Port 0 lets the server choose a free port, and its url is published through the SDK's
        // server system property.
        server = StandInServer.start(0, Paths.get("stubs/data"))
        System.setProperty(PurpleSDK.SERVER_PROPERTY, server.url())
    }

    @After
    fun stop() {
        server.stopForApp()
    }

    /**
     * Runs a database call on the IO dispatcher and blocks until it returns, keeping DAO calls off
     * the test's main thread.
     */
    private fun <T> io(block: () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    @Test
    fun fullFetchEndsOnTheDashboard() {
        val connection = ConnectionInfoModel(domainUrl = server.url(), username = "demo", password = "demo1234")
        // The uid returned by replaceConnection is written back, so the queries at the end filter
        // on this connection.
        connection.uid = io { PurpleSDK.db.connectionDao().replaceConnection(connection) }
        AppDeviceHolder.put(PrefKeys.PS_KEY_CONNECTION_INFO_MODEL, connection)
        PurpleSDK.session.connectionInfoModel = connection

        val intent = Intent(RuntimeEnvironment.getApplication(), FetchDataActivity::class.java)
            .putExtra("FETCH_DATA_MODEL", Gson().toJson(FetchDataModel(isRefreshAll = true)))
        val fetch = Robolectric.buildActivity(FetchDataActivity::class.java, intent).setup().get()
        // Polls for up to 20 seconds of wall-clock time, idling the main looper and sleeping 20 ms
        // between rounds so background work can post its results; a timeout shows up as failed
        // assertions below.
        val deadline = System.currentTimeMillis() + 20_000
        while (!fetch.isFinishing && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        assertEquals(DashboardActivity::class.java.name, shadowOf(fetch).nextStartedActivity?.component?.className)
        assertTrue(AppDeviceHolder.getLong(PrefKeys.KEY_LAST_REFRESH_DATA_TIME) > 0)
        // The stub data is expected to yield exactly three films.
        assertEquals(3, io { PurpleSDK.db.vodDao().getAll(connection.uid).size })
        assertTrue(io { PurpleSDK.db.seriesDao().getAll(connection.uid) }.isNotEmpty())
    }
}
