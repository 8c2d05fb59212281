/*
 * Opens PlayerActivity on episode 0 of series 301 and tests the in-player season and episode
 * picker and what follows a watched download. start logs in, stores the series catalogue and puts
 * that series and its fetched details into AppData before every test. openPlayer launches the
 * activity as SERIES with that state in place. Grid rows are clicked only after a forced layout,
 * and played records only the transitions after it is called. One test holds the account's single
 * connection with a running download and expects a picked episode to be refused with a toast.
 */
package com.video.tv.player.player

import android.content.Intent
import android.view.View
import androidx.leanback.widget.VerticalGridView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.utils.AppData
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DownloadRequest
import io.nn.neun.DownloadStatus
import io.nn.neun.MediaPlayer
import io.nn.neun.PlayerModel
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInRule

/** A series episode in the player: its season and episode list, and the next episode after a watched download. */
@RunWith(RobolectricTestRunner::class)
class PlayerEpisodeListTest {
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server
    private val appData get() = KoinJavaComponent.get<AppData>(AppData::class.java)

    @Before
    fun start() {
        seedStartChain(server, PurpleSDK::fetchSeries)
        // selectedModel must be series 301, the same series whose details are fetched next.
        appData.selectedModel = io { PurpleSDK.db.seriesDao().getAll(PurpleSDK.session.connectionInfoModel.uid) }.first { it.series_id == "301" }
        var info: MediaInfoModel? = null
        // The details come back through a callback, and idleUntil waits for it before mediaInfo is
        // set.
        PurpleSDK.getSeriesDetails("301").onDescriptionResponse { info = it }.execute()
        idleUntil { info != null }
        appData.mediaInfo = info
    }

    /**
     * Read from AppData on each use, so it reflects the details stored in start.
     */
    private val episodes get() = appData.mediaInfo!!.seriesInfoModel!!.episodesList

    /**
     * EPISODE_NO 0 makes the first episode the current one; with fromDownload the url is a local
     * file path rather than a stream URL.
     */
    private fun openPlayer(url: String, fromDownload: Boolean = false) = Robolectric.buildActivity(
        PlayerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("STREAM_TYPE", PSStreamType.SERIES).putExtra("EPISODE_NO", 0).putExtra("FROM_DOWNLOAD", fromDownload)
            .putExtra("PLAYER_MODEL", PlayerModel("Dock Street", url, "Player", PSStreamType.SERIES.name, "20"))
    ).setup().get()

    /** The URLs the player is given from now on: under Robolectric an episode may end and move on to the next before a check looks. */
    private fun PlayerActivity.played(): List<String> = mutableListOf<String>().also { list ->
        binding.exoPlayer.player!!.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                list += mediaItem?.localConfiguration?.uri.toString()
            }
        })
    }

    /**
     * A grid that has not been laid out has no view holders, so findViewHolderForAdapterPosition
     * would return null. measure(0, 0) and a layout of 800 by 2000 px create the rows first, and
     * !! fails the test if the row is still not bound.
     */
    private fun VerticalGridView.row(position: Int) = apply { measure(0, 0); layout(0, 0, 800, 2000) }.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun aSeasonPickedListsItsEpisodesAndAClickPlaysOne() {
        val player = openPlayer(PurpleSDK.getSeriesEpisodeUrl(episodes[0].id, episodes[0].container_extension)!!)
        player.binding.btnEpisodePlayer.performClick()
        assertEquals(View.VISIBLE, player.binding.vgvSeasons.visibility)

        // Row 0 is expected to be season "1", as the episode count check below assumes.
        player.binding.vgvSeasons.row(0).performClick()
        assertEquals(episodes.count { it.season == "1" }, player.binding.vgvEpisodes.adapter!!.itemCount)
        // The listener is added before the click, so any transition the click causes is caught.
        val played = player.played()
        // Row 1 plays episodes[1], which assumes the first two episodes are both in season 1.
        player.binding.vgvEpisodes.row(1).performClick()

        idleUntil { PurpleSDK.getSeriesEpisodeUrl(episodes[1].id, episodes[1].container_extension) in played }
    }

    @Test
    fun withOneConnectionAndADownloadRunningAPickedEpisodeDoesNotPlay() {
        AppDeviceHolder.put(PrefKeys.KEY_IS_AUTO_PLAY_SERIES, false) // nothing plays on by itself
        // use closes the socket when the block ends, which ends the held download even if an
        // assertion fails.
        holdTheOneConnection().use {
            val player = openPlayer(PurpleSDK.getSeriesEpisodeUrl(episodes[0].id, episodes[0].container_extension)!!)
            player.binding.btnEpisodePlayer.performClick()
            player.binding.vgvSeasons.row(0).performClick()
            val played = player.played()
            player.binding.vgvEpisodes.row(1).performClick()

            // The toast is the refusal message for a single connection that a download is already
            // using.
            idleUntil { ShadowToast.getTextOfLatestToast() == player.getString(R.string.download_started_1_connection_msg) }
            // A refused pick also starts no other screen.
            assertNull(shadowOf(player).nextStartedActivity)
            assertEquals(emptyList<String>(), played)
        }
    }

    @Test
    fun aWatchedDownloadIsDeletedThenTheNextEpisodePlays() {
        AppDeviceHolder.put(PrefKeys.KEY_DELETE_DOWNLOAD_CONTENT_AFTER_WATCH, true)
        // The download runs through the app's own manager from the test server into filesDir, and
        // the test waits until it is COMPLETED.
        val manager = appData.getDownloadManager(RuntimeEnvironment.getApplication())!!
        val file = File(RuntimeEnvironment.getApplication().filesDir, "episode.mkv")
        manager.enqueue(DownloadRequest(PurpleSDK.getSeriesEpisodeUrl(episodes[0].id, episodes[0].container_extension)!!, file.path), null, null)
        idleUntil { downloads().any { it.status == DownloadStatus.COMPLETED } }
        // The completed item is put in AppData so the player knows which download it is playing.
        appData.selectedDownload = downloads().first { it.status == DownloadStatus.COMPLETED }
        val player = openPlayer(file.path, fromDownload = true)
        val played = player.played()

        // mediaPlayer is a private field, so it is read by reflection; its listener is then told
        // STATE_ENDED directly, without waiting for the file to play out.
        val mediaPlayer = PlayerActivity::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(player) as MediaPlayer
        mediaPlayer.playerListener.onPlaybackStateChanged(Player.STATE_ENDED)

        idleUntil { PurpleSDK.getSeriesEpisodeUrl(episodes[1].id, episodes[1].container_extension) in played }
        // With KEY_DELETE_DOWNLOAD_CONTENT_AFTER_WATCH on, both the manager's record and the file
        // on disk are expected to be gone.
        idleUntil { downloads().isEmpty() }
        assertEquals(false, file.exists())
    }
}
