package com.video.tv.player.player

import android.content.Intent
import android.view.View
import androidx.media3.common.Player
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.utils.AppData
import io.nn.neun.MediaPlayer
import io.nn.neun.PlayerModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import standin.startForApp
import standin.stopForApp

/** The film and episode player, opened the way the details screen opens it. */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    private lateinit var server: StandInServer
    private val appData get() = KoinJavaComponent.get<AppData>(AppData::class.java)

    @Before
    fun start() {
        server = startForApp()
    }

    @After
    fun stop() {
        server.stopForApp()
    }

    private fun playerIntent(model: PlayerModel, type: PSStreamType) =
        Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("STREAM_TYPE", type)
            .putExtra("PLAYER_MODEL", model)

    private fun PlayerActivity.uri() = binding.exoPlayer.player?.currentMediaItem?.localConfiguration?.uri.toString()

    @Test
    fun filmPlaysItsStreamAndStoppingSavesTheWatch() {
        seedStartChain(server, PurpleSDK::fetchVod)
        val film = io { PurpleSDK.db.vodDao().getAll(PurpleSDK.session.connectionInfoModel!!.uid) }.first()
        appData.selectedModel = film
        val url = PurpleSDK.getMovieUrl(film.stream_id, film.container_extension)!!
        val intent = playerIntent(PlayerModel(film.name, url, "Player", PSStreamType.VOD.name, film.category_id), PSStreamType.VOD)

        val controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        assertEquals(film.name, controller.get().binding.txtTitle.text.toString())
        assertEquals(url, controller.get().uri())
        controller.pause().stop()

        var saved: HistoryModel? = null
        // The watch is saved in the background: ask again until it is there.
        idleUntil { PurpleSDK.db.history().getHistoryByStreamId(film.stream_id!!) { saved = saved ?: it }; saved != null }
        assertEquals(url, saved!!.playing_url)
        assertEquals(film.category_id, saved!!.category_id)
    }

    @Test
    fun continueWatchResumesAtTheSavedPosition() {
        seedStartChain(server, PurpleSDK::fetchVod)
        val film: VodModel = io { PurpleSDK.db.vodDao().getAll(PurpleSDK.session.connectionInfoModel!!.uid) }.first()
        appData.selectedModel = film
        PurpleSDK.db.history().saveHistory(
            HistoryModel(stream_type = PSStreamType.VOD, stream_id = film.stream_id, current_length = "95000", total_length = "600000")
        )
        val url = PurpleSDK.getMovieUrl(film.stream_id, film.container_extension)!!
        val intent = playerIntent(PlayerModel(film.name, url, "Player", PSStreamType.VOD.name, film.category_id), PSStreamType.VOD)
            .putExtra("CONTINUE_WATCH", true)

        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()

        idleUntil { player.binding.exoPlayer.player!!.currentPosition == 95_000L }
    }

    @Test
    fun episodeEndPlaysTheNextEpisode() {
        seedStartChain(server, PurpleSDK::fetchSeries)
        val series: SeriesModel = io { PurpleSDK.db.seriesDao().getAll(PurpleSDK.session.connectionInfoModel!!.uid) }
            .first { it.series_id == "301" }
        var info: MediaInfoModel? = null
        PurpleSDK.getSeriesDetails("301").onDescriptionResponse { info = it }.execute()
        idleUntil { info != null }
        appData.selectedModel = series
        appData.mediaInfo = info
        val (first, second) = info!!.seriesInfoModel!!.episodesList
        val url = PurpleSDK.getSeriesEpisodeUrl(first.id, first.container_extension)!!
        val intent = playerIntent(PlayerModel(series.name, url, "Player", PSStreamType.SERIES.name, series.category_id), PSStreamType.SERIES)
            .putExtra("EPISODE_NO", 0)
        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()

        // The end of the stream as ExoPlayer reports it to MediaPlayer's listener.
        val mediaPlayer = PlayerActivity::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(player) as MediaPlayer
        mediaPlayer.playerListener.onPlaybackStateChanged(Player.STATE_ENDED)

        assertEquals(PurpleSDK.getSeriesEpisodeUrl(second.id, second.container_extension), player.uri())
        assertEquals("${series.name} - ${second.episodeNameTitle}", player.binding.txtTitle.text.toString())
        assertEquals(View.GONE, player.binding.textError.visibility)
    }
}
