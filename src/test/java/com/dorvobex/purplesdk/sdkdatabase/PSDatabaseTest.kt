/*
 * Robolectric tests of the screens' query objects over an in-memory PSDatabase that allows
 * main-thread queries. Setup stores a ConnectionInfoModel with uid 1 under
 * PS_KEY_CONNECTION_INFO_MODEL, and most tests also insert rows for connection 2 that must not
 * appear. The query objects answer through callbacks: await calls one, then polls and idles the
 * main looper until the callback has fired or five seconds have passed. saveHistory and
 * clearHistoryByStream give no callback, so their test queries again until the write shows.
 */
package com.dorvobex.purplesdk.sdkdatabase

import android.os.Looper
import androidx.room.Room
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription
import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import com.dorvobex.purplesdk.sdknums.PSStreamType
import io.nn.neun.AppDeviceHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

/**
 * The screens' queries (PurpleSDK.db.liveTv(), vod(), series(), category(), epgDesc(), history())
 * answer for the signed-in connection only, on the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class PSDatabaseTest {
    private lateinit var db: PSDatabase

    @Before
    fun open() {
        val app = RuntimeEnvironment.getApplication()
        AppDeviceHolder.initialize(app)
        // What the login leaves behind: the signed-in connection.
        AppDeviceHolder.put("PS_KEY_CONNECTION_INFO_MODEL", ConnectionInfoModel(uid = 1))
        db = Room.inMemoryDatabaseBuilder(app, PSDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    /** Calls [call] with a callback and waits until the main thread has been handed its result. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        // A private sentinel rather than null marks "no answer yet", because many queries can
        // legitimately answer null.
        val none = Any()
        var result: Any? = none
        call { result = it }
        val deadline = System.currentTimeMillis() + 5_000
        while (result === none) {
            // Throws IllegalStateException with "no answer" once 5_000 ms have passed without a
            // result.
            check(System.currentTimeMillis() < deadline) { "no answer" }
            Thread.sleep(2)
            // Sleeping 2 ms gives background work time to finish, and idle runs whatever the main
            // looper has queued, including the callback.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result as T
    }

    /**
     * stream_id is num as text. Channels belong to connection 1 and are visible, unlocked and not
     * favourite unless told otherwise.
     */
    private fun channel(num: Long, name: String, category: String, connection: Long = 1, added: String? = null,
                        hidden: Boolean = false, parental: Boolean = false, favourite: Boolean = false) =
        LiveChannelModel(connectionId = connection, num = num, name = name, stream_id = "$num", category_id = category,
            added = added, hidden = hidden, parental_control = parental, favourite = favourite)

    @Test
    fun liveSearchLeavesOutHiddenChannelsHiddenCategoriesAndOnRequestParentalOnes() {
        db.appDesignDao().insertLiveChannels(listOf(
            channel(3, "Sky News", "1"), channel(1, "BBC NEWS", "1"), channel(2, "CNN News", "1", hidden = true),
            channel(4, "News 24", "2"), channel(5, "Euronews", "1", connection = 2), channel(6, "Adult News", "1", parental = true)
        ))
        db.categoryDao().insertCategories(listOf(CategoryModel(connectionId = 1, categoryId = "2", streamType = PSStreamType.LIVE)))
        val live = db.liveTv()
        // Within category 1 the order follows num (1, 3, 6). CNN News drops out as hidden and
        // Euronews as connection 2's, and "news" matches "BBC NEWS" regardless of case.
        assertEquals(listOf("BBC NEWS", "Sky News", "Adult News"),
            await<List<LiveChannelModel>?> { live.searchAndSortByCategory("1", searchText = "news", callback = it) }!!.map { it.name })
        // With filterContent on, the parental Adult News is left out, while News 24 from category
        // 2 is added.
        assertEquals(listOf("BBC NEWS", "Sky News", "News 24"),
            await<List<LiveChannelModel>?> { live.searchAndSort("news", filterContent = true, callback = it) }!!.map { it.name })

        // updateHidden reports completion without a value, so its callback hands await a Unit.
        await<Unit> { cb -> live.updateHidden("2", true) { cb(Unit) } }
        assertEquals(3L, await<Long?> { live.searchAndSortCount(callback = it) })
        assertEquals(listOf("Sky News"), await<List<LiveChannelModel>?> { live.searchAndSortPage(1, 1, callback = it) }!!.map { it.name })
        assertEquals(listOf("Sky News", "News 24"), await<List<LiveChannelModel>?> {
            live.searchAndSortPage(2, 2, isHidden = false, callback = it)
        }!!.map { it.name })
    }

    @Test
    fun countriesListOnceEachInCountryOrderAndHoldTheirCategories() {
        fun category(index: Int, id: String, country: String, byId: String, hidden: Boolean = false) =
            CategoryModel(connectionId = 1, categoryIndex = index, countryIndex = if (country == "UK") 0 else 1, categoryId = id,
                categoryName = id, streamType = PSStreamType.LIVE, countryName = country, countryNameByCatId = byId, hidden = hidden)
        db.categoryDao().insertCategories(listOf(
            category(0, "us-news", "US", "UK"), category(1, "uk-news", "UK", "UK"), category(2, "us-sport", "US", "US"),
            category(3, "uk-adult", "UK", "UK", hidden = true)
        ))
        val categories = db.category()
        // Each country appears once, UK (countryIndex 0) before US, although US has two
        // categories.
        assertEquals(listOf("UK", "US"), await<List<CategoryModel>?> {
            categories.getCategoryGroupByStreamType(PSStreamType.LIVE, true, false, false, it)
        }!!.map { it.countryName })
        // With appCountry, the match is on countryNameByCatId. us-news (US by name, UK by id) is
        // included, us-sport is not, and the hidden uk-adult is left out; the order follows
        // categoryIndex.
        assertEquals(listOf("us-news", "uk-news"), await<List<CategoryModel>?> {
            categories.getCategoryByCountry(PSStreamType.LIVE, "UK", appCountry = true, callback = it)
        }!!.map { it.categoryId })
    }

    @Test
    fun favouritesListAndCountLeaveOutHiddenFilms() {
        db.vodDao().insertVodList(listOf(
            VodModel(connectionId = 1, num = 1, name = "Old", added = "1600000000", favourite = true),
            VodModel(connectionId = 1, num = 2, name = "New", added = "1700000000", favourite = true),
            VodModel(connectionId = 1, num = 3, name = "Hidden", added = "1700000001", favourite = true, hidden = true),
            VodModel(connectionId = 1, num = 4, name = "Plain", added = "1700000002"),
            VodModel(connectionId = 2, num = 5, name = "Elsewhere", added = "1700000003", favourite = true)
        ))
        val vod = db.vod()
        // Newest added comes first: New (1700000000) before Old (1600000000). Hidden is hidden,
        // Plain is not a favourite and Elsewhere belongs to connection 2, so the count is also 2.
        assertEquals(listOf("New", "Old"), await<List<VodModel>?> {
            vod.searchAndSortByFavorite(sortViaNewAdded = PSSortOption.RECENTLY_ADDED, isDesc = true, callback = it)
        }!!.map { it.name })
        assertEquals(2L, await<Long?> { vod.getFavoriteCount(it) })
    }

    @Test
    fun recentlyAddedIsNewestFirstAndCapped() {
        db.appDesignDao().insertLiveChannels(listOf(
            channel(1, "A", "1", added = "100"), channel(2, "B", "1", added = "300"), channel(3, "C", "1", added = "200"),
            channel(4, "D", "1", added = "400", hidden = true)
        ))
        db.seriesDao().insertSeriesList(listOf(
            SeriesModel(connectionId = 1, num = 1, name = "S1", last_modified = "20"),
            SeriesModel(connectionId = 1, num = 2, name = "S2", last_modified = "10"),
            SeriesModel(connectionId = 1, num = 3, name = "S3", last_modified = "30")
        ))
        // Highest added first, capped at 2: B (300), then C (200); the hidden D (400) does not
        // appear, even though it is the newest.
        assertEquals(listOf("B", "C"), await<List<LiveChannelModel>?> {
            db.liveTv().getRecentlyAdded(2, isShowCatchUp = false, isHidden = true, callback = it)
        }!!.map { it.name })
        var series: List<SeriesModel>? = null
        // There is no await here, because the test reads series right after the call, so this
        // callback has already run. S3 (30) and S1 (20) lead by last_modified.
        db.series().getRecentlyAddedScopeOff(2) { series = it }
        assertEquals(listOf("S3", "S1"), series!!.map { it.name })
    }

    @Test
    fun guideByChannelTimeWindowAndDays() {
        // The expected day strings assume UTC, so the default zone is set to UTC and restored in
        // finally for later tests.
        val utc = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            val day = 86_400_000L * 20_000 // 2024-10-04 00:00 UTC
            val hour = 3_600_000L
            db.openHelper.writableDatabase.execSQL(
                "INSERT INTO EPGModelDescription (connectionId, epg_channel_id, programme_title, start_time, end_time)" +
                        " VALUES (1, 'bbc', 'Late', ?, ?), (1, 'bbc', 'Night', ?, ?), (1, 'bbc', 'Morning', ?, ?)," +
                        " (1, 'cnn', 'Other', ?, ?), (2, 'bbc', 'Elsewhere', ?, ?)",
                arrayOf(day - hour, day + hour, day + hour, day + 6 * hour, day + 6 * hour, day + 9 * hour,
                    day, day + hour, day, day + hour)
            )
            val epg = db.epgDesc()
            // The window from day to day + 2 h takes Late, which started an hour earlier but is
            // still running, and Night; Morning starts at day + 6 h, after the window.
            assertEquals(listOf("Late", "Night"), await<List<EPGModelDescription>> {
                epg.getEPGByIdUsingTime("bbc", day, day + 2 * hour, it)
            }.map { it.programme_title })
            // Late starts an hour before day, which puts the previous date first; all the other
            // bbc and cnn rows start on day itself.
            assertEquals(listOf("03-October-2024", "04-October-2024"), await<List<String>?> { epg.getAvailableEpgDates(it) })
        } finally {
            TimeZone.setDefault(utc)
        }
    }

    @Test
    fun guideCategoriesAndChannelsComeWithTheirSlots() {
        db.appDesignDao().insertLiveChannels(listOf(
            LiveChannelModel(connectionId = 1, num = 1, name = "BBC", category_id = "1", epg_channel_id = "bbc"),
            LiveChannelModel(connectionId = 1, num = 2, name = "Local", category_id = "1"),
            LiveChannelModel(connectionId = 1, num = 3, name = "Music", category_id = "2", epg_channel_id = "mtv")
        ))
        db.categoryDao().insertCategories(listOf(
            CategoryModel(connectionId = 1, categoryIndex = 0, categoryId = "1", categoryName = "News", streamType = PSStreamType.LIVE),
            CategoryModel(connectionId = 1, categoryIndex = 1, categoryId = "2", categoryName = "Music", streamType = PSStreamType.LIVE)
        ))
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO EPGModel (connectionId, epg_channel_id, programme_title, start_time, end_time)" +
                    " VALUES (1, 'bbc', 'Late', 2, 3), (1, 'bbc', 'Early', 0, 1), (2, 'mtv', 'Elsewhere', 0, 1)"
        )
        // Only News has a channel with guide rows for connection 1, since Music's mtv rows belong
        // to connection 2.
        assertEquals(listOf("News"), await<List<CategoryModel>?> {
            db.category().getAllCategoriesWithEpgChannel(true, it)
        }!!.map { it.categoryName })
        val guide = await<List<com.dorvobex.purplesdk.sdkmodels.LiveChannelWithEpg>?> {
            db.liveTv().searchCategoryChannelEPGAllChannels("1", it)
        }!!
        // Local has no epg_channel_id and is left out. BBC's slots come ordered by start_time,
        // Early (0) before Late (2), whatever the insertion order.
        assertEquals(listOf("BBC" to listOf("Early", "Late")),
            guide.map { it.liveChannelModel!!.name to it.epg_list!!.map { e -> e.programme_title } })
    }

    @Test
    fun historyKeepsOneRowPerStreamAndAnswersNewestFirst() {
        val history = db.history()
        // saveHistory and clearHistoryByStream have no callback: ask until their write shows.
        fun until(done: () -> Boolean) = repeat(500) { if (done()) return }.also { error("not written") }
        fun watch(type: PSStreamType, stream: String, at: Long, series: String? = null) {
            history.saveHistory(HistoryModel(stream_type = type, stream_id = stream, series_id = series,
                first_watch_at = "$at", last_watch_at = "$at"))
            // Waiting on last_watch_at confirms that this save has been written, not an earlier
            // one for the same stream.
            until { await<HistoryModel?> { history.getHistoryByStreamId(stream, it) }?.last_watch_at == "$at" }
        }
        watch(PSStreamType.SERIES, "e1", 100, "s1")
        watch(PSStreamType.SERIES, "e2", 200, "s1")
        watch(PSStreamType.SERIES, "e1", 300, "s1")
        watch(PSStreamType.LIVE, "7", 250)

        val series = await<List<HistoryModel>?> { history.getLastPlayedList(PSStreamType.SERIES, it) }!!
        // e1, last watched at 300, comes before e2 (200) and keeps a single row whose
        // first_watch_at stays "100"; live stream 7 is not in the series list.
        assertEquals(listOf("e1" to "100", "e2" to "200"), series.map { it.stream_id to it.first_watch_at })
        // e1's last watch, at 300, is the latest for series s1.
        assertEquals("e1", await<HistoryModel?> { history.getHistoryBySeriesIdAndLastWatched("s1", it) }!!.stream_id)

        history.clearHistoryByStream(PSStreamType.SERIES)
        until { await<HistoryModel?> { history.getHistoryBySeriesId("s1", it) } == null }
        // Clearing SERIES history removes the s1 rows and leaves the live one.
        assertEquals(listOf("7"), await<List<HistoryModel>?> { history.getLastPlayedList(PSStreamType.LIVE, it) }!!.map { it.stream_id })
    }
}
