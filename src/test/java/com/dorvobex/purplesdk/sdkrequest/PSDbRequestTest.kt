/*
 * Checks PSDbRequest against an in-memory Room database and a session whose connection points at
 * one stored row. The stream counts are filtered by that connection's uid. A domain change is
 * written both to the row and to the connection saved under PS_KEY_CONNECTION_INFO_MODEL. Clearing
 * wipes the saved connection, the row and its channels. Each batch of calls runs inside
 * runBlocking, and the main looper is idled before the checks, so anything the request posts there
 * has run.
 */
package com.dorvobex.purplesdk.sdkrequest

import android.os.Looper
import androidx.room.Room
import com.dorvobex.purplesdk.sdkcore.PSData
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSConnectionType
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.google.gson.Gson
import io.nn.neun.AppDeviceHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SDK's request helpers act on the session's connection: its counts, its domain, and logout's wipe. */
@RunWith(RobolectricTestRunner::class)
class PSDbRequestTest {
    /**
     * Parses the connection stored as JSON under the preference key, so the checks see what the
     * request persisted rather than the session's copy.
     */
    private fun savedConnection(): ConnectionInfoModel =
        Gson().fromJson(AppDeviceHolder.getString("PS_KEY_CONNECTION_INFO_MODEL"), ConnectionInfoModel::class.java)

    @Test
    fun countsUpdateDomainAndClearAllFollowTheSessionsConnection() {
        val app = RuntimeEnvironment.getApplication()
        AppDeviceHolder.initialize(app)
        val db = Room.inMemoryDatabaseBuilder(app, PSDatabase::class.java).allowMainThreadQueries().build()
        // insertConnection returns the new row's uid, which the channels, the film and the session
        // below all use as their connection id.
        val uid = db.connectionDao().insertConnection(ConnectionInfoModel(domainUrl = "http://old.example", username = "demo"))
        // Two channels belong to uid and one to uid + 1, so a live count of 2 shows the count is
        // limited to the session's connection.
        db.appDesignDao().insertLiveChannels(listOf(LiveChannelModel(connectionId = uid),
            LiveChannelModel(connectionId = uid), LiveChannelModel(connectionId = uid + 1)))
        db.vodDao().insertVodList(listOf(VodModel(connectionId = uid)))
        // The session holds a separate model with only the same uid, domain and username, so the
        // request must reach the row through the uid.
        val session = PSData().apply { connectionInfoModel = ConnectionInfoModel(uid = uid, domainUrl = "http://old.example", username = "demo") }
        val request = PSDbRequest(db, session)

        val counts = mutableListOf<Long>()
        runBlocking {
            request.countStreamItems(PSStreamType.LIVE) { counts += it }
            request.countStreamItems(PSStreamType.VOD) { counts += it }
            request.countStreamItems(PSStreamType.EPG) { counts += it }
            request.updateDomainUrl("http://new.example") {}
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Expected counts are 2 live (the uid + 1 channel is left out), 1 film, and 0 guide
        // entries, since none were inserted.
        assertEquals(listOf(2L, 1L, 0L), counts)
        // The row is found by its new domain with the old uid, so the existing row was updated
        // rather than a second one added.
        assertEquals(uid, db.connectionDao().findConnection(PSConnectionType.PORTAL, null, "http://new.example", null, "demo")?.uid)
        assertEquals("http://new.example", savedConnection().domainUrl)

        var cleared = false
        runBlocking { request.clearConnectionInfo { cleared = true } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, cleared)
        // After clearing, the saved connection equals a model built with every default.
        assertEquals(ConnectionInfoModel(), savedConnection())
        assertEquals(0L, db.liveChannelDao().count(uid))
        // The row that the earlier lookup found is gone too.
        assertEquals(null, db.connectionDao().findConnection(PSConnectionType.PORTAL, null, "http://new.example", null, "demo"))
        db.close()
    }
}
