/*
 * Robolectric tests that drive PurpleSDK against the HTTP server held by the JUnit rule. Setup
 * initialises AppDeviceHolder and the SDK, restarts Koin with purpleSdkKoinModule and logs in as
 * demo with demo1234, so the connection row, its preference copy and the session all name uid.
 * Each test starts an SDK request with execute and waits with idleUntil for a value that its
 * callback or a local broadcast sets. It then reads results through io, which runs database work
 * on Dispatchers.IO and blocks until it returns.
 */
package com.dorvobex.purplesdk.sdkcore

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.player.idleUntil
import io.nn.neun.AppDeviceHolder
import io.nn.neun.EpgSuccessCallback
import io.nn.neun.LiveTvSuccessCallback
import io.nn.neun.PrefKeys
import io.nn.neun.StreamUrlBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInRule

/**
 * The catalogue of the provider login in use: fetched into the database, failures reported, stream
 * URLs the provider serves, and a series' seasons and episodes.
 */
@RunWith(RobolectricTestRunner::class)
class ProviderCatalogueTest {
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Shared with login: the next login passes this uid back, and the tests keep reading data
     * under it.
     */
    private var uid = 0L

    @Before
    fun start() {
        AppDeviceHolder.initialize(app)
        PurpleSDK.initialize(app, false, "English", false)
        // startKoin fails when a Koin context is already running, so any running one is stopped
        // first.
        stopKoin()
        startKoin { modules(purpleSdkKoinModule) }
        login("demo1234")
    }

    @After
    fun stop() {
        stopKoin()
        PurpleSDK.db.close()
    }

    /** What a login leaves behind: the connection row, its copy in the preferences and the session. */
    private fun login(password: String) {
        val model = ConnectionInfoModel(domainUrl = server.url(), username = "demo", password = password, uid = uid)
        // The id that replaceConnection returns becomes the uid that every later query in the test
        // filters by.
        uid = io { PurpleSDK.db.connectionDao().replaceConnection(model) }
        model.uid = uid
        AppDeviceHolder.put(PrefKeys.PS_KEY_CONNECTION_INFO_MODEL, model)
        PurpleSDK.session.connectionInfoModel = model
    }

    private fun <T> io(block: () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    /** The STREAM_TYPE the refresh callbacks broadcast next. */
    private fun nextBroadcast(): () -> String? {
        // This stays null until a broadcast arrives, and each later broadcast overwrites it; call
        // nextBroadcast before execute so that an early broadcast is not missed.
        var seen: String? = null
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { seen = intent.getStringExtra("STREAM_TYPE") }
        }, IntentFilter("LOCAL_BROADCAST"))
        return { seen }
    }

    /**
     * A null url fails at url!!; use closes the response once its status code is read.
     */
    private fun httpStatus(url: String?): Int =
        io { OkHttpClient().newCall(Request.Builder().url(url!!).build()).execute().use { it.code } }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun liveRefreshStoresCategoriesWithCountriesAndChannels() {
        PurpleSDK.saveCountriesData(listOf("UK", "US"))
        val broadcast = nextBroadcast()
        // The cast, unchecked under the @Suppress above, lets the callback object serve as the
        // (Int) -> Unit response handler; the wait ends on its broadcast, not on a returned value.
        PurpleSDK.fetchLiveTv().onResponse(LiveTvSuccessCallback(app) as (Int) -> Unit).onError { }.execute()
        idleUntil { broadcast() != null }

        val categories = io { PurpleSDK.db.categoryDao().getAllCategory(uid, PSStreamType.LIVE, true, false, false, false) }
        // Each category's country is the part of its name before " | ", matching the saved
        // countries, e.g. "US | Kids" gives "US".
        assertEquals(listOf("UK | News" to "UK", "UK | Sports" to "UK", "US | Kids" to "US"), categories.map { it.categoryName to it.countryName })
        // Only categories with a channel that has an archive are catch-up categories.
        assertEquals(listOf(true, true, false), categories.map { it.isCatchupCategory })
        val news = io { PurpleSDK.db.liveChannelDao().search(uid, "1", false, "", true, false, false, false, -1, 0) }
        assertEquals(listOf("Harbour News" to "UK | News", "Channel Two News" to "UK | News"), news.map { it.name to it.category_name })
    }

    private fun fetchVod(): Int {
        // -1 marks that no response has come yet; the error handler sets nothing, so on failure
        // only idleUntil's own limit ends the wait.
        var stored = -1
        PurpleSDK.fetchVod().onResponse { stored = it }.onError { }.execute()
        idleUntil { stored >= 0 }
        return stored
    }

    @Test
    fun refreshKeepsTheUsersFavouritesAndHiddenCategories() {
        fetchVod()
        io {
            // Film 202 is marked favourite with raw SQL and category 10 is hidden; a second fetch
            // must then bring the same three films back with both flags intact.
            PurpleSDK.db.openHelper.writableDatabase.execSQL("UPDATE VodModel SET favourite = 1 WHERE stream_id = '202'")
            PurpleSDK.db.categoryDao().updateHidden(uid, PSStreamType.VOD, "10", true)
        }
        assertEquals(3, fetchVod())
        assertEquals(listOf("202"), io { PurpleSDK.db.vodDao().getAll(uid).filter { it.favourite }.map { it.stream_id } })
        assertEquals(listOf("10"), io { PurpleSDK.db.categoryDao().getAll(uid, PSStreamType.VOD).filter { it.hidden }.map { it.categoryId } })
    }

    @Test
    fun failedRefreshReportsTheProviderStatusAndKeepsTheOldFilms() {
        assertEquals(3, fetchVod())

        // Same uid, wrong password: the provider refuses, the error carries its 401 status, and
        // the three films from the first fetch remain.
        login("wrong")
        var error: PSError? = null
        PurpleSDK.fetchVod().onResponse { }.onError { error = it }.execute()
        idleUntil { error != null }
        assertEquals(401, error!!.code)
        assertEquals(3L, io { PurpleSDK.db.vodDao().count(uid) })
    }

    @Test
    fun epgRefreshStoresEachChannelsProgrammesGridSlotsAndTheRefreshTime() {
        val broadcast = nextBroadcast()
        @Suppress("UNCHECKED_CAST")
        PurpleSDK.fetchEpg().onResponse(EpgSuccessCallback(app) as (Int) -> Unit).onError { }.execute()
        idleUntil { broadcast() != null }

        // The programmes on air now are the rows with start_time <= now < end_time. One row per
        // channel is expected, ordered by epg_channel_id, so index 2 is two.news.
        val now = System.currentTimeMillis()
        val onNow = io {
            PurpleSDK.db.query(
                "SELECT epg_channel_id, programme_title FROM EPGModelDescription WHERE connectionId = ? AND start_time <= ? AND end_time > ? ORDER BY epg_channel_id",
                arrayOf<Any>(uid, now, now)
            ).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList() }
        }
        assertEquals(listOf("harbour.news", "pitch.sports", "two.news"), onNow.map { it.first })
        assertEquals("Live Desk", onNow[2].second)
        val slots = io { PurpleSDK.db.epgDao().getByChannel(uid, "two.news") }
        assertTrue(slots.isNotEmpty() && slots.all { it.programme_title == "Live Desk" })
        val refreshed = io {
            PurpleSDK.db.query("SELECT updated_at FROM RefreshDataModel WHERE connectionId = ? AND streamType = ?", arrayOf<Any>(uid, "EPG"))
                .use { c -> if (c.moveToFirst()) c.getLong(0) else 0L }
        }
        // A missing row reads as 0 and fails. The refresh finished before now was taken, so its
        // time must fall within the last minute.
        assertTrue(refreshed in now - 60_000..now)
    }

    @Test
    fun streamUrlsAreServedAndAnUnknownIdIsNot() {
        // Live URLs follow server/live/username/password/id.extension. The other URLs are checked
        // by the status the server answers, and the unknown film 299 gives 404.
        assertEquals("${server.url()}/live/demo/demo1234/101.ts", PurpleSDK.getLiveTvUrl("101", "ts"))
        assertEquals(200, httpStatus(PurpleSDK.getLiveTvUrl("101", "m3u8")))
        assertEquals(200, httpStatus(PurpleSDK.getMovieUrl("201", "mp4")))
        assertEquals(200, httpStatus(PurpleSDK.getSeriesEpisodeUrl("3021", "mp4")))
        assertEquals(404, httpStatus(PurpleSDK.getMovieUrl("299", "mp4")))
        // A programme on channel 101 that started an hour ago and ran for 30 minutes (1_800_000
        // ms).
        val hourAgo = System.currentTimeMillis() - 3_600_000
        val programme = EPGModelDescription(start_time = hourAgo, end_time = hourAgo + 1_800_000)
        assertEquals(200, httpStatus(StreamUrlBuilder().getTimeshiftUrl(programme, "101", false)))
    }

    @Test
    fun codeLoginTimeshiftUsesTheLiveServerOfTheCode() {
        val live = """{"url":"${server.url()}","username":"demo","password":"demo1234","type":"XSTREAM"}"""
        // Only the session changes. Its domainUrl uses the .invalid domain, which never resolves,
        // so a 200 shows that the timeshift URL was built from the livetv server inside
        // codeLoginData.
        PurpleSDK.session.connectionInfoModel = ConnectionInfoModel(
            uid = uid, loginType = PSLoginType.CODELOGIN, domainUrl = "http://unused.invalid",
            codeLoginData = """{"server_info":{"livetv":$live,"movie":$live,"show":$live}}"""
        )
        val hourAgo = System.currentTimeMillis() - 3_600_000
        val programme = EPGModelDescription(start_time = hourAgo, end_time = hourAgo + 1_800_000)
        assertEquals(200, httpStatus(StreamUrlBuilder().getTimeshiftUrl(programme, "103", false)))
    }

    @Test
    fun seriesDetailsGiveSeasonsAndTheirEpisodes() {
        var info: MediaInfoModel? = null
        PurpleSDK.getSeriesDetails("301").onDescriptionResponse { info = it }.onError { }.execute()
        idleUntil { info != null }
        val series = info!!.seriesInfoModel!!
        // Seasons come in the order 1, 2. Each episode reads as "id season title", and episode
        // 3021 also carries the series name.
        assertEquals(listOf("1", "2"), series.seasonList.map { it.season_number })
        assertEquals(
            listOf("3011 1 The Crate", "3012 1 Night Shift", "3021 2 Low Tide"),
            series.episodesList.map { "${it.id} ${it.season} ${it.episodeNameTitle}" }
        )
        assertEquals("Dock Street", series.episodesList[2].seriesName)
    }
}
