/*
 * Drives PlayerActivity under Robolectric with the intent extras the details screen sends: a
 * stream type, a PlayerModel and, for resuming or for a series, CONTINUE_WATCH or EPISODE_NO. Each
 * test first runs seedStartChain against the rule's server, so the SDK is logged in and the
 * catalogue is in the database. It then sets AppData the way the details screen leaves it. Player
 * events are caught by listeners that listenToPlayer or playerStates add at ON_CREATE, before
 * setup runs. idleUntil then turns the main looper, and the clock when asked, until the expected
 * state arrives.
 */
package com.video.tv.player.player

import android.content.Intent
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.utils.AppData
import io.nn.neun.PlayerModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInRule

/** The film and episode player, opened the way the details screen opens it. */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    /**
     * The server is read through a getter, so each access goes to the instance of the rule running
     * the current test.
     */
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server
    /**
     * AppData is fetched from Koin on each access rather than held in a field.
     */
    private val appData get() = KoinJavaComponent.get<AppData>(AppData::class.java)

    /**
     * STREAM_TYPE goes in as the enum value itself and PLAYER_MODEL as the model object, so
     * PlayerModel has to be Serializable or Parcelable for putExtra to accept it.
     */
    private fun playerIntent(model: PlayerModel, type: PSStreamType) =
        Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("STREAM_TYPE", type)
            .putExtra("PLAYER_MODEL", model)

    /**
     * If the player, item or configuration is null, this yields the string "null" because toString
     * is called on a nullable value, so the assertion fails instead of throwing.
     */
    private fun PlayerActivity.uri() = binding.exoPlayer.player?.currentMediaItem?.localConfiguration?.uri.toString()

    @Test
    fun filmPlaysItsStreamAndStoppingSavesTheWatch() {
        seedStartChain(server, PurpleSDK::fetchVod)
        // Room refuses queries on the main thread, hence io; the first stored film is taken so the
        // test does not depend on a fixed id.
        val film = io { PurpleSDK.db.vodDao().getAll(PurpleSDK.session.connectionInfoModel!!.uid) }.first()
        appData.selectedModel = film
        val url = PurpleSDK.getMovieUrl(film.stream_id, film.container_extension)!!
        val intent = playerIntent(PlayerModel(film.name, url, "Player", PSStreamType.VOD.name, film.category_id), PSStreamType.VOD)

        // The controller is only built here, not created, so playerStates can register its
        // lifecycle observer before onCreate makes the player.
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, intent)
        // states is a live list that fills as the player reports state changes.
        val states = controller.playerStates { it.binding.exoPlayer.player }
        controller.setup()
        assertEquals(film.name, controller.get().binding.txtTitle.text.toString())
        assertEquals(url, controller.get().uri())
        // Each round moves Robolectric's clock 100 ms, because the player's loading waits on that
        // clock before reaching STATE_READY.
        idleUntil(clockMs = 100) { Player.STATE_READY in states }
        assertEquals(View.GONE, controller.get().binding.textError.visibility)
        // Takes the activity through onPause and onStop, where the watch is expected to be
        // recorded.
        controller.pause().stop()

        // saved keeps the first non-null answer from the callback; later answers do not overwrite
        // it.
        var saved: HistoryModel? = null
        // The watch is saved in the background: ask again until it is there.
        idleUntil { PurpleSDK.db.history().getHistoryByStreamId(film.stream_id!!) { saved = saved ?: it }; saved != null }
        // The history row keeps the URL that was played and the category given in the PlayerModel.
        assertEquals(url, saved!!.playing_url)
        assertEquals(film.category_id, saved!!.category_id)
    }

    @Test
    fun continueWatchResumesAtTheSavedPosition() {
        seedStartChain(server, PurpleSDK::fetchVod)
        val film: VodModel = io { PurpleSDK.db.vodDao().getAll(PurpleSDK.session.connectionInfoModel!!.uid) }.first()
        appData.selectedModel = film
        // The row records 6000 of 10000 for this stream id; with CONTINUE_WATCH the player is
        // expected to seek to current_length, read as milliseconds.
        PurpleSDK.db.history().saveHistory(
            HistoryModel(stream_type = PSStreamType.VOD, stream_id = film.stream_id, current_length = "6000", total_length = "10000")
        )
        val url = PurpleSDK.getMovieUrl(film.stream_id, film.container_extension)!!
        val intent = playerIntent(PlayerModel(film.name, url, "Player", PSStreamType.VOD.name, film.category_id), PSStreamType.VOD)
            .putExtra("CONTINUE_WATCH", true)
        val seeks = mutableListOf<Long>()

        Robolectric.buildActivity(PlayerActivity::class.java, intent).listenToPlayer({ it.binding.exoPlayer.player }, object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                // Only seeks are recorded; other discontinuities, such as moving to a new item,
                // are ignored.
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks += new.positionMs
            }
        }).setup()

        // Comparing with a one-element list requires exactly one seek, to 6000 ms; a seek
        // elsewhere or a second seek keeps the condition false until the timeout.
        idleUntil { seeks == listOf(6_000L) }
    }

    @Test
    fun unknownFilmShowsTheError() {
        // No fetch is passed: only the login is needed, because the film is built from a bare id
        // rather than read from the database.
        seedStartChain(server)
        // Stream id 999 is not one the test's catalogue offers, so loading this URL fails.
        val url = PurpleSDK.getMovieUrl("999", "mp4")!!
        val intent = playerIntent(PlayerModel("Gone", url, "Player", PSStreamType.VOD.name, "1"), PSStreamType.VOD)

        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()

        // The player tries a failed load again a few times, a second or more apart.
        idleUntil(clockMs = 1000) { player.binding.textError.visibility == View.VISIBLE }
    }

    @Test
    fun episodeEndPlaysTheNextEpisodeAndTheLastClosesThePlayer() {
        seedStartChain(server, PurpleSDK::fetchSeries)
        val series: SeriesModel = io { PurpleSDK.db.seriesDao().getAll(PurpleSDK.session.connectionInfoModel!!.uid) }
            .first { it.series_id == "301" }
        var info: MediaInfoModel? = null
        // The details arrive through a callback, so the test waits for info before reading the
        // episode list from it.
        PurpleSDK.getSeriesDetails("301").onDescriptionResponse { info = it }.execute()
        idleUntil { info != null }
        appData.selectedModel = series
        appData.mediaInfo = info
        // The last two episodes: the first one ends into the second, and the second is the last,
        // which closes the player.
        val episodes = info!!.seriesInfoModel!!.episodesList.takeLast(2)
        val urls = episodes.map { PurpleSDK.getSeriesEpisodeUrl(it.id, it.container_extension) }
        val intent = playerIntent(PlayerModel(series.name, urls[0], "Player", PSStreamType.SERIES.name, series.category_id), PSStreamType.SERIES)
            .putExtra("EPISODE_NO", info!!.seriesInfoModel!!.episodesList.size - 2)
        val played = mutableListOf<String>()

        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).listenToPlayer({ it.binding.exoPlayer.player }, object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                // Records each item the player moves to, as its URI string.
                played += mediaItem?.localConfiguration?.uri.toString()
            }
        }).setup().get()

        // Each stand-in stream plays to its end: the next episode follows, and the last one closes the player.
        assertEquals(urls[0], player.uri())
        // The clock moves 100 ms each round so both streams can reach their end.
        idleUntil(clockMs = 100) { player.isFinishing }
        // Only the second URL is expected: the first item is set during onCreate, before the
        // listener is added.
        assertEquals(urls.drop(1), played)
        // The title shows the series name and the current episode's title, joined by " - ".
        assertEquals("${series.name} - ${episodes[1].episodeNameTitle}", player.binding.txtTitle.text.toString())
        assertEquals(View.GONE, player.binding.textError.visibility)
    }
}
