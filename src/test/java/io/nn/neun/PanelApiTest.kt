package io.nn.neun

import com.video.tv.player.player.idleUntil
import com.video.tv.player.models.TmdbEpisodeModel
import com.video.tv.player.models.TmdbSearchModel
import com.video.tv.player.models.TmdbSeasonModel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.atomic.AtomicReference
import standin.StandInRule

/**
 * What ApiRepository and its collectors hand the screens from the stand-in panel: parsed models on
 * success, the error callback (or false for a send) on failure. The panel screens' own tests cover
 * reports, notifications and film requests.
 */
@RunWith(RobolectricTestRunner::class)
class PanelApiTest {

    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server
    private lateinit var api: ApiService
    private lateinit var repository: ApiRepository

    @Before
    fun setUp() {
        api = Retrofit.Builder().baseUrl(server.url() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        repository = ApiRepository(api)
    }

    /** Runs [call] and idles the main looper until its callback answers. */
    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        val result = AtomicReference<Any?>(null)
        call { result.set(it) }
        idleUntil { result.get() != null }
        @Suppress("UNCHECKED_CAST")
        return result.get() as T
    }

    @Test
    fun seriesSeasonsAndEpisodesReachTheScreensAsModels() {
        val found = await<Any> { done -> repository.searchTmdbWithCallback(2, "northern", done, done) }
        val series = (found as TmdbSearchModel).data!!.single()
        val season = await<Any> { done -> repository.searchSeasonWithCallback(series.id.toString(), done, done) }
        val seasons = (season as TmdbSeasonModel).data!!
        assertEquals(listOf("Drama", "Mystery"), seasons.genres!!.map { it.name })
        val listed = await<Any> { done -> repository.searchEpisodeWithCallback(series.id.toString(), seasons.seasons!!.last().season_number, done, done) }
        val episode = (listed as TmdbEpisodeModel).data!!.episodes!!.first()
        assertEquals(listOf("Thaw", null), listOf(episode.name, episode.status))
    }

    @Test
    fun failuresReachTheErrorCallbackOrFalse() {
        // An HTTP error (no such series) reaches onError with the app's own message, not the panel's.
        val error = await<Any> { done -> repository.searchSeasonWithCallback("1", done, done) }
        assertEquals(Constants.defaultErrorMessage(), (error as Throwable).message)
        // A send to a panel that can't be reached answers false.
        val offline = ApiRepository(Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java))
        assertEquals(false, await<Any> { offline.sendReportWithCallback(ReportRequestBody(issue = "No sound", report_type = 2), it) })
    }

    @Test
    fun unknownSeriesReachesTheSeasonCollectorsErrorCallback() = runBlocking {
        val seen = AtomicReference<Any?>()
        flow { emit(api.searchSeriesSeason("1").execute()) }
            .collect(SearchTmdbSeriesSeasonCollector(this, { seen.set(it) }, { seen.set(it) }))
        assertTrue(seen.get() is Throwable)
    }

}
