/*
 * Seeds a connection to the test server, panel settings that mark films as daily and the other
 * parts as hourly, and a last-refresh time two hours back. It then builds DashboardActivity and
 * keeps idling the main looper until the stored refresh time changes or 20 s pass. The checks
 * expect live channels and series stored for the connection, no films, and a newer refresh time.
 */
package com.video.tv.player.dashboard

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.StandInRule

/**
 * With the last refresh over an hour old, the open dashboard walks the auto-refresh chain
 * live TV → films → series → EPG, skipping the parts the panel sets to "daily".
 */
@RunWith(RobolectricTestRunner::class)
class DashboardActivityAutoRefreshTest {
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server

    /**
     * Runs the block on Dispatchers.IO and blocks until it returns, keeping Room calls off the
     * main thread that the test drives.
     */
    private fun <T> io(block: () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    @Test
    fun staleCatalogueIsRefreshedExceptDailyParts() {
        val connection = ConnectionInfoModel(domainUrl = server.url(), username = "demo", password = "demo1234")
        // The uid that replaceConnection returns is put on the model, so the counts below filter
        // by the stored row.
        connection.uid = io { PurpleSDK.db.connectionDao().replaceConnection(connection) }
        AppDeviceHolder.put(PrefKeys.PS_KEY_CONNECTION_INFO_MODEL, connection)
        PurpleSDK.session.connectionInfoModel = connection
        AppDeviceHolder.put(PrefKeys.KEY_APP_SETTING,
            """{"data":{"livetv_hourly_daily":"hourly","movie_hourly_daily":"daily","series_hourly_daily":"hourly","epg_hourly_daily":"hourly"}}""")
        // 2 × 60 × 60 × 1000 = 7,200,000 ms back, past the one-hour age that starts the chain.
        val stale = System.currentTimeMillis() - 2 * 60 * 60 * 1000
        AppDeviceHolder.put(PrefKeys.KEY_LAST_REFRESH_DATA_TIME, stale)

        Robolectric.buildActivity(DashboardActivity::class.java).setup()
        val deadline = System.currentTimeMillis() + 20_000
        // The loop ends as soon as the chain writes a new refresh time; after 20 s it stops
        // anyway, and the first assert then fails.
        while (AppDeviceHolder.getLong(PrefKeys.KEY_LAST_REFRESH_DATA_TIME) == stale && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        assertTrue(AppDeviceHolder.getLong(PrefKeys.KEY_LAST_REFRESH_DATA_TIME) > stale)
        assertTrue(io { PurpleSDK.db.liveChannelDao().count(connection.uid) } > 0)
        // Films are set to daily, so the chain skips them and no film rows exist for the
        // connection.
        assertEquals(0L, io { PurpleSDK.db.vodDao().count(connection.uid) })
        assertTrue(io { PurpleSDK.db.seriesDao().getAll(connection.uid) }.isNotEmpty())
    }
}
