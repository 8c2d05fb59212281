package io.nn.neun

import com.video.tv.player.models.AppDeviceModel
import com.video.tv.player.models.DeviceData
import com.video.tv.player.models.NotificationModel
import com.video.tv.player.models.ReportModel
import com.video.tv.player.models.TmdbEpisodeModel
import com.video.tv.player.models.TmdbRequestModel
import com.video.tv.player.models.TmdbSearchModel
import com.video.tv.player.models.TmdbSeasonModel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer
import standin.startForApp
import standin.stopForApp
import java.util.concurrent.atomic.AtomicReference

/**
 * Notifications, reports and TMDB requests through ApiRepository against the stand-in panel, for
 * the user of the device data an earlier activation saved.
 */
@RunWith(RobolectricTestRunner::class)
class PanelApiTest {

    private lateinit var server: StandInServer
    private lateinit var api: ApiService
    private lateinit var repository: ApiRepository
    private lateinit var user: DeviceData

    @Before
    fun setUp() {
        server = startForApp()
        api = Retrofit.Builder().baseUrl(server.url() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        repository = ApiRepository(api)
        AppDeviceHolder.initialize(RuntimeEnvironment.getApplication())
        AppDeviceHolder.put("KEY_DEVICE_DATA", AppDeviceModel(DeviceData(
            "KEY1", "http://provider.example", "demo", "demo1234", null, 1, "TV", "7",
            1, 1, 7, "101", "user", "12345678", null), "ok", "1"))
        user = AppDeviceHolder.getAppDevice()!!.data!!
    }

    @After
    fun tearDown() {
        server.stopForApp()
    }

    /** The panel's "success" in a send/delete reply (its JSON text); 0 for a refusal. */
    private fun success(reply: Any): Int = JSONObject(reply.toString()).optInt("success")

    /** Runs [call] and idles the main looper until its callback answers. */
    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        val result = AtomicReference<Any?>(null)
        call { result.set(it) }
        val deadline = System.currentTimeMillis() + 10_000
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        @Suppress("UNCHECKED_CAST")
        return result.get() as T
    }

    @Test
    fun reportIsStoredAndListedBackForItsUserOnly() {
        val report = ReportRequestBody(user.user_id, user.reseller_id, "2001", 2, "The Long Road", "No sound", "Audio drops after a minute")
        assertEquals(1, success(await<Any> { repository.sendReportWithCallback(report, it) }))

        val mine = await<Any> { done -> repository.getReportsWithCallback(user.user_id, done, done) }
        val sent = (mine as ReportModel).data!!.first()
        assertEquals(listOf("The Long Road", "No sound", "Audio drops after a minute", 2, "Pending"),
            listOf(sent.title, sent.issue, sent.comment, sent.report_option_type, sent.status))
        val others = await<Any> { done -> repository.getReportsWithCallback("102", done, done) }
        assertTrue((others as ReportModel).data!!.none { it.issue == "No sound" })

        // The panel refuses a report without a user: an error reply, not success 1.
        assertEquals(0, success(await<Any> { repository.sendReportWithCallback(ReportRequestBody(issue = "No sound", report_type = 2), it) }))
    }

    @Test
    fun episodeRequestFromSearchSeasonAndEpisodesIsSentOnce() {
        val found = await<Any> { done -> repository.searchTmdbWithCallback(2, "northern", done, done) }
        val series = (found as TmdbSearchModel).data!!.single()
        val season = await<Any> { done -> repository.searchSeasonWithCallback(series.id.toString(), done, done) }
        val seasons = (season as TmdbSeasonModel).data!!
        assertEquals(listOf("Drama", "Mystery"), seasons.genres!!.map { it.name })
        val number = seasons.seasons!!.last().season_number
        val listed = await<Any> { done -> repository.searchEpisodeWithCallback(series.id.toString(), number, done, done) }
        val episode = (listed as TmdbEpisodeModel).data!!.episodes!!.first()
        assertEquals(listOf("Thaw", null), listOf(episode.name, episode.status))

        val request = ReportRequestBody(user.user_id, user.reseller_id, type = 3,
            title = "${series.name} > S${episode.season_number} > E${episode.episode_number}:${episode.name}",
            date = episode.air_date, tmdb_id = series.id.toString(), episode_tmdb_id = episode.id.toString())
        assertEquals(1, success(await<Any> { repository.sendTmdbRequestWithCallback(request, it) }))
        // Now pending, a second request for the same episode is refused.
        assertEquals(0, success(await<Any> { repository.sendTmdbRequestWithCallback(request, it) }))
        val requests = await<Any> { done -> repository.getTmdbRequestWithCallback(user.user_id, done, done) }
        assertEquals("Pending", (requests as TmdbRequestModel).data!!.first().status)
    }

    @Test
    fun unknownSeriesReachesTheSeasonCollectorsErrorCallback() = runBlocking {
        val seen = AtomicReference<Any?>()
        flow { emit(api.searchSeriesSeason("1").execute()) }
            .collect(SearchTmdbSeriesSeasonCollector(this, { seen.set(it) }, { seen.set(it) }))
        assertTrue(seen.get() is Throwable)
    }

    @Test
    fun deleteAllClearsOnlyThatUsersNotifications() {
        val before = await<Any> { done -> repository.getNotificationsWithCallback(user.user_id, done, done) }
        assertEquals(listOf(1, 2, 4), (before as NotificationModel).data!!.map { it.id })

        assertEquals(1, success(await<Any> { repository.deleteAppNotification(ReportRequestBody(user_id = user.user_id), it) }))
        val after = await<Any> { done -> repository.getNotificationsWithCallback(user.user_id, done, done) }
        assertEquals(0, (after as NotificationModel).data!!.size)
        val other = await<Any> { done -> repository.getNotificationsWithCallback("102", done, done) }
        assertEquals(1, (other as NotificationModel).data!!.size)
    }
}
