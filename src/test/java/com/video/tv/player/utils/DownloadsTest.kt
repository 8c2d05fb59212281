/*
 * Exercises AppData's download flow against a local HTTP server. Films and episodes are queued,
 * polled until none is still pending, checked on disk and in their extras, and then deleted by
 * stream id. Each test first points the SDK session at this test's server. awaitMain turns
 * AppData's callback methods into blocking calls by pumping the Robolectric main looper until the
 * callback fires. finishedDownloads repeats that poll until every item has either completed or
 * failed.
 */
package com.video.tv.player.utils

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.Episodes
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import io.nn.neun.DownloadItem
import io.nn.neun.DownloadStatus
import io.nn.neun.streamId
import io.nn.neun.streamType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import standin.StandInRule

/** Downloads of films and episodes from the provider through AppData, and their deletion. */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    /**
     * The rule provides a server for each test; the getter always reads the rule's current
     * instance rather than keeping one.
     */
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server

    @Before
    fun start() {
        // Runs before each test so every download in it starts from this server's URL with these
        // credentials.
        PurpleSDK.session.connectionInfoModel =
            ConnectionInfoModel(domainUrl = server.url(), username = "demo", password = "demo1234")
    }

    /**
     * Calls what with a callback that stores its argument, then runs the main looper in 20 ms
     * steps for up to 10 s until the callback has fired. NONE marks "not called yet", so a
     * callback that delivers null, as deleteDownload's may, still ends the wait. If the deadline
     * passes first, NONE itself is returned, and the caller's first typed use of it fails.
     */
    private fun <T> awaitMain(what: (done: (T) -> Unit) -> Unit): T {
        var result: Any? = NONE
        what { result = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (result === NONE && System.currentTimeMillis() < deadline) {
            // Runs the callbacks posted to the main thread; the sleep lets work on other threads
            // move on between rounds.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Taken from Koin when the test object is built, so the application's Koin graph must already
     * exist at that point.
     */
    private val appData = KoinJavaComponent.get<AppData>(AppData::class.java)

    /**
     * The !! makes a null download manager fail the test at once instead of hanging.
     */
    private fun downloads(): List<DownloadItem> =
        awaitMain { done -> appData.getDownloadManager(context)!!.getDownloads { done(it) } }

    /** The downloads once none is queued or running any more. */
    private fun finishedDownloads(): List<DownloadItem> {
        // Each call to downloads() has its own 10 s wait, and this loop has a further 10 s cap.
        // When the cap is reached the list is returned as it stands, so callers still assert each
        // status.
        val deadline = System.currentTimeMillis() + 10_000
        var list = downloads()
        // An empty list counts as finished, because any() is false on it.
        while (list.any { it.status != DownloadStatus.COMPLETED && it.status != DownloadStatus.FAILED } &&
            System.currentTimeMillis() < deadline
        ) list = downloads()
        return list
    }

    @Test
    fun filmIsDownloadedThenDeleted() {
        // Stream id "201" is the number that deleteDownload(context, 201) later removes.
        val film = VodModel(name = "Night Runner", stream_id = "201", container_extension = "mp4")

        assertTrue(awaitMain<Boolean> { appData.startDownload(context, film, it) })
        val download = finishedDownloads().single()
        assertEquals(DownloadStatus.COMPLETED, download.status)
        assertEquals("Night Runner", download.extras.getString("STREAM_TITLE", ""))
        assertEquals(PSStreamType.VOD.name, download.streamType)
        assertTrue(File(download.file).length() > 0)

        // onDone receives the removed item, or null if nothing was removed.
        val deleted = awaitMain<DownloadItem?> { appData.deleteDownload(context, 201, onDone = it) }
        assertEquals(201, deleted?.streamId)
        assertFalse(File(download.file).exists())
        assertTrue(downloads().isEmpty())
    }

    @Test
    fun deletingASeriesTakesAllItsEpisodesAndNothingElse() {
        // The selected series carries series_id 301. The later assertions expect both episode
        // downloads to report streamId 301 and the series stream type.
        appData.setSelectedModel(SeriesModel(name = "Dock Street", series_id = "301"))
        val first = Episodes(id = "3011", container_extension = "mkv", season = "1", episode_num = "1",
            episodeNameTitle = "The Crate", seriesName = "Dock Street")
        val untitled = Episodes(id = "3012", container_extension = "mkv", season = "1", episode_num = "2",
            episodeNameTitle = "  ", seriesName = "Dock Street")
        val film = VodModel(name = "Night Runner", stream_id = "201", container_extension = "mp4")
        // The three downloads are started one after another, and each must report true before the
        // next one starts.
        for (model in listOf(first, untitled, film)) assertTrue(awaitMain<Boolean> { appData.startDownload(context, model, it) })
        val all = finishedDownloads()
        assertTrue(all.all { it.status == DownloadStatus.COMPLETED })
        assertEquals("Dock Street", all.single { it.file.endsWith("episode_3012.mkv") }.extras.getString("EPISODE_TITLE", ""))

        // One delete by series id 301 covers both episodes, while film 201 stays.
        val deleted = awaitMain<DownloadItem?> { appData.deleteDownload(context, 301, onDone = it) }

        assertEquals(PSStreamType.SERIES.name, deleted?.streamType)
        // Uses the snapshot all, taken before the delete, so the episode file paths are still
        // known after their rows are gone.
        assertTrue(all.filter { it.streamId == 301 }.none { File(it.file).exists() })
        assertEquals(listOf(201), downloads().map { it.streamId })
    }

    private companion object {
        /**
         * A private object compared only by identity, so no value a callback can deliver is ever
         * equal to it.
         */
        val NONE = Any()
    }
}
