/*
 * Each test seeds a provider login with the fetches it needs and puts the chosen film or series
 * into AppData.selectedModel. It then starts MovieSeriesDetailActivity with only the stream type
 * as an extra, so the screen takes its item from AppData. Tests wait until AppData.mediaInfo
 * carries the item's name before using the screen. Playback and trailers are checked through the
 * intents the screen starts, downloads through the downloads() list and files on disk, and
 * favourites through the film table. The one-connection test keeps the held connection open across
 * both the film and series screens.
 */
package com.video.tv.player.details

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import android.widget.TextView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.player.PlayerActivity
import com.video.tv.player.player.holdTheOneConnection
import com.video.tv.player.player.downloads
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.io
import com.video.tv.player.player.seedStartChain
import com.video.tv.player.utils.AppData
import io.nn.neun.DownloadOptionAdapter
import io.nn.neun.DownloadStatus
import io.nn.neun.PlayerModel
import io.nn.neun.formatFileSize
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StorageVolumeBuilder
import standin.StandInRule

/** The details screen of a film or series picked on the films/series screens (the selected model). */
@RunWith(RobolectricTestRunner::class)
class MovieSeriesDetailActivityTest {
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server
    /**
     * Read from Koin on every access rather than kept in a field.
     */
    private val appData get() = KoinJavaComponent.get<AppData>(AppData::class.java)

    /**
     * STREAM_TYPE is the only extra. Which film or series opens comes from appData.selectedModel,
     * so that must be set before this call.
     */
    private fun open(type: PSStreamType) = Robolectric.buildActivity(
        MovieSeriesDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MovieSeriesDetailActivity::class.java).putExtra("STREAM_TYPE", type)
    ).setup().get()

    private fun MovieSeriesDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Lays the grid out in a 1200 by 2000 box on each call, so rows bound since the last call have
     * view holders.
     */
    private fun MovieSeriesDetailActivity.grid(id: Int) = findViewById<VerticalGridView>(id).apply { measure(0, 0); layout(0, 0, 1200, 2000) }

    /** Opens film 201, with [history] saved and [cached] as the media info an earlier screen left. */
    private fun openFilm(history: HistoryModel? = null, cached: MediaInfoModel? = null): MovieSeriesDetailActivity {
        seedStartChain(server, PurpleSDK::fetchVod)
        // Set before the screen opens, so the screen finds it as info left by an earlier screen.
        cached?.let { appData.setMediaInfo(it) }
        history?.let { saved ->
            PurpleSDK.db.history().saveHistory(saved)
            var found: HistoryModel? = null
            // The callback may run more than once, so found keeps the first non-null result. The
            // query is repeated until the saved row can be read.
            idleUntil { PurpleSDK.db.history().getHistoryByStreamId(saved.stream_id!!) { found = found ?: it }; found != null }
        }
        // The film is picked by stream id from the rows stored for the current connection's uid.
        appData.selectedModel = io { PurpleSDK.db.vodDao().getAll(PurpleSDK.session.connectionInfoModel.uid) }.first { it.stream_id == "201" }
        // Returns only once mediaInfo names this film, so callers work with the loaded details.
        return open(PSStreamType.VOD).also { idleUntil { appData.mediaInfo?.name == "Night Runner" } }
    }

    /** Opens the download button's popup and picks [option]. */
    private fun MovieSeriesDetailActivity.choose(option: Int) {
        findViewById<View>(R.id.llDownload).performClick()
        // The popup is the application's latest popup window. onItemClick is given the option's
        // label text, so option must be the string resource of one of the popup's entries.
        val popup = shadowOf(application).latestPopupWindow
        (popup.contentView.findViewById<RecyclerView>(R.id.layoutPopupRecycler).adapter as DownloadOptionAdapter).onItemClick.invoke(getString(option))
    }

    @Test
    fun filmShowsProviderAndTmdbDetailsPlaysItsTrailerAndSavesTheFavourite() {
        val details = openFilm()
        assertEquals("Night Runner", details.text(R.id.txtTitle))
        assertEquals("A courier races across the city before dawn.", details.findViewById<View>(R.id.clInfoLayout).findViewById<TextView>(R.id.txtDescription).text.toString())
        // The director text fills in after the title and description, so the test waits for it
        // before checking cast and director.
        idleUntil { details.text(R.id.txtDirector).isNotEmpty() }
        assertEquals("Cast  Ana Ruiz, Tom Hale", details.text(R.id.txtCast))
        assertEquals("Director:  Lee Park", details.text(R.id.txtDirector))

        details.findViewById<TextView>(R.id.btnWatchNow).performClick()
        val player = shadowOf(details).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        // The expected URL is built with the SDK's getMovieUrl for id 201 and mp4.
        assertEquals(PurpleSDK.getMovieUrl("201", "mp4"), (player.getSerializableExtra("PLAYER_MODEL") as PlayerModel).url)
        // The default of true makes this fail if the extra is missing, so it checks that
        // CONTINUE_WATCH is present and false.
        assertEquals(false, player.getBooleanExtra("CONTINUE_WATCH", true))

        details.findViewById<View>(R.id.btnTrailer).performClick()
        val trailer = shadowOf(details).nextStartedActivity
        assertEquals("trailer201", trailer.getStringExtra("YOUTUBE_VIDEO_ID"))
        val trailerScreen = Robolectric.buildActivity(YoutubeTrailerActivity::class.java, trailer).setup().get()
        // isAttachedToWindow shows that the YouTube player view is in the trailer screen's window
        // after setup.
        assertTrue(trailerScreen.findViewById<YouTubePlayerView>(R.id.youtube_player_view).isAttachedToWindow)

        // Each click toggles the stored favourite flag. The waits read the table again until the
        // flag turns on, then off after the second click.
        details.findViewById<View>(R.id.btnFavoriteDetails).performClick()
        idleUntil { io { PurpleSDK.db.vodDao().getAll(PurpleSDK.session.connectionInfoModel.uid) }.first { it.stream_id == "201" }.favourite }
        details.findViewById<View>(R.id.btnFavoriteDetails).performClick()
        idleUntil { !io { PurpleSDK.db.vodDao().getAll(PurpleSDK.session.connectionInfoModel.uid) }.first { it.stream_id == "201" }.favourite }
    }

    @Test
    fun anotherFilmsCachedInfoIsNotReusedBecauseItsNameHoldsThisTitle() {
        // The cached name contains this film's title, yet the description shown must be this
        // film's own and not the cached plot.
        val details = openFilm(cached = MediaInfoModel(name = "Night Runner 2", plot = "Another film."))
        assertEquals("A courier races across the city before dawn.", details.findViewById<View>(R.id.clInfoLayout).findViewById<TextView>(R.id.txtDescription).text.toString())
    }

    @Test
    fun aSavedWatchOffersContinueAtItsPositionAndStartOver() {
        // 1800 of 5400 seconds have been watched, so the progress bar shows 1800 * 100 / 5400 =
        // 33.
        val details = openFilm(HistoryModel(stream_type = PSStreamType.VOD, stream_id = "201", current_length = "1800", total_length = "5400"))
        idleUntil { details.findViewById<View>(R.id.frmContinueWatch).visibility == View.VISIBLE }
        // With a saved position, the main button reads Start over and continuing is a separate
        // control.
        assertEquals("Start over", details.text(R.id.btnWatchNow))
        assertEquals(33, details.findViewById<android.widget.ProgressBar>(R.id.progressBar).progress)

        details.findViewById<View>(R.id.txtContinueWatch).performClick()
        // Continue sets CONTINUE_WATCH to true. The default of false makes a missing extra fail.
        assertEquals(true, shadowOf(details).nextStartedActivity.getBooleanExtra("CONTINUE_WATCH", false))
    }

    @Test
    fun seriesSeasonsListTheirEpisodesAndTheChosenEpisodePlays() {
        seedStartChain(server, PurpleSDK::fetchSeries)
        // Series are picked by series_id from the same uid-scoped table the films use.
        appData.selectedModel = io { PurpleSDK.db.seriesDao().getAll(PurpleSDK.session.connectionInfoModel.uid) }.first { it.series_id == "301" }
        val details = open(PSStreamType.SERIES)
        idleUntil { appData.mediaInfo?.name == "Dock Street" }
        // Holds the episodes of every season. The checks below count those of season 1.
        val episodes = appData.mediaInfo!!.seriesInfoModel!!.episodesList

        details.findViewById<View>(R.id.btnSeason).performClick()
        idleUntil { details.grid(R.id.vgvSeasons).adapter?.itemCount == appData.mediaInfo!!.seriesInfoModel!!.seasonList.size }
        details.grid(R.id.vgvSeasons).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Choosing the first season must list only the episodes whose season is "1".
        idleUntil { details.grid(R.id.vgvEpisodes).adapter?.itemCount == episodes.count { it.season == "1" } }
        details.grid(R.id.vgvEpisodes).findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // peekNextStartedActivity is polled without removing the intent, and nextStartedActivity
        // then takes it.
        val started = shadowOf(details).let { s -> idleUntil { s.peekNextStartedActivity() != null }; s.nextStartedActivity }
        // The test expects row 1 of season 1 to be episodes[1] of the full list, and EPISODE_NO to
        // carry that row position, 1.
        assertEquals(PurpleSDK.getSeriesEpisodeUrl(episodes[1].id, episodes[1].container_extension), (started.getSerializableExtra("PLAYER_MODEL") as PlayerModel).url)
        assertEquals(1, started.getIntExtra("EPISODE_NO", -1))
    }

    @Test
    fun withOneConnectionAndADownloadRunningNeitherAFilmNorAnEpisodePlays() {
        seedStartChain(server, PurpleSDK::fetchVod, PurpleSDK::fetchSeries)
        // Both screens open inside the held connection's block, so both meet the running download.
        holdTheOneConnection().use {
            appData.selectedModel = io { PurpleSDK.db.vodDao().getAll(PurpleSDK.session.connectionInfoModel.uid) }.first { it.stream_id == "201" }
            val film = open(PSStreamType.VOD).also { idleUntil { appData.mediaInfo?.name == "Night Runner" } }
            film.findViewById<View>(R.id.btnWatchNow).performClick()
            idleUntil { ShadowToast.getTextOfLatestToast() == film.getString(R.string.download_started_1_connection_msg) }
            assertNull(shadowOf(film).nextStartedActivity)

            appData.selectedModel = io { PurpleSDK.db.seriesDao().getAll(PurpleSDK.session.connectionInfoModel.uid) }.first { it.series_id == "301" }
            val series = open(PSStreamType.SERIES).also { idleUntil { appData.mediaInfo?.name == "Dock Street" } }
            // Clears the film screen's toast so the series wait below cannot be satisfied by it.
            ShadowToast.reset()
            series.findViewById<View>(R.id.btnWatchNow).performClick()
            idleUntil { ShadowToast.getTextOfLatestToast() == series.getString(R.string.download_started_1_connection_msg) }
            assertNull(shadowOf(series).nextStartedActivity)
        }
    }

    @Test
    fun aFailedFilmDownloadIsStartedAgainFromItsPopup() {
        seedStartChain(server, PurpleSDK::fetchVod)
        val film = io { PurpleSDK.db.vodDao().getAll(PurpleSDK.session.connectionInfoModel.uid) }.first { it.stream_id == "201" }
        // The avi copy is expected to end FAILED, giving the screen a failed download of film 201
        // to retry.
        appData.startDownload(RuntimeEnvironment.getApplication(), film.copy(container_extension = "avi")) {}
        idleUntil { downloads().singleOrNull()?.status == DownloadStatus.FAILED }
        appData.selectedModel = film
        val details = open(PSStreamType.VOD)
        idleUntil { appData.mediaInfo?.name == "Night Runner" }

        details.choose(R.string.retry_download)

        idleUntil { ShadowToast.getTextOfLatestToast() == details.getString(R.string.download_started) }
        // The retried download must end COMPLETED and use the film's mp4 URL, not the avi one that
        // failed.
        idleUntil(clockMs = 100) { downloads().singleOrNull()?.status == DownloadStatus.COMPLETED }
        assertEquals(PurpleSDK.getMovieUrl("201", "mp4"), downloads().single().url)
    }

    @Test
    fun theDownloadButtonDownloadsTheFilmAndItsPopupDeletesIt() {
        val details = openFilm()
        details.findViewById<View>(R.id.llDownload).performClick()
        // The size check asks first, with the size the stream's HEAD answers.
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        // The message is kept before confirming and checked only after the download, once the
        // file's length is known.
        val message = ask.findViewById<TextView>(android.R.id.message)!!.text.toString()
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil(clockMs = 100) { downloads().singleOrNull()?.status == DownloadStatus.COMPLETED }
        val file = File(downloads().single().file)
        assertTrue(file.length() > 0)
        // The size in the message must equal the downloaded file's length as formatted by the
        // app's formatFileSize.
        assertTrue(message, message.contains("This download needs ${file.length().formatFileSize(details)}."))

        // Play from the popup must start the player on the local file path, with FROM_DOWNLOAD
        // set.
        details.choose(R.string.play)
        val player = shadowOf(details).nextStartedActivity
        assertEquals(file.path, (player.getSerializableExtra("PLAYER_MODEL") as PlayerModel).url)
        assertTrue(player.getBooleanExtra("FROM_DOWNLOAD", false))

        details.choose(R.string.delete_download)
        idleUntil { downloads().isEmpty() }
        // Deleting must remove both the download entry and the file on disk.
        assertFalse(file.exists())
        assertEquals(details.getString(R.string.deleted_successfully), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRemovableCardWithAShortIdIsNotMeasuredAsTheInternalStorage() {
        val details = openFilm()
        val user = android.os.Process.myUserHandle()
        // Adds a primary internal volume with no file-system id and a removable card whose
        // file-system id is the short form 1234-ABCD.
        shadowOf(details.getSystemService(android.os.storage.StorageManager::class.java)).apply {
            addStorageVolume(StorageVolumeBuilder("emulated", File("/storage/emulated/0"), "Internal", user, "mounted").setIsPrimary(true).setFsUuid(null).build())
            addStorageVolume(StorageVolumeBuilder("card", File("/storage/1234-ABCD"), "SD card", user, "mounted").setIsPrimary(false).setIsRemovable(true).setFsUuid("1234-ABCD").build())
        }
        var storage: com.video.tv.player.models.StorageInfo? = null
        // checkStorageForDownload reports through its callback, so the wait ends once that
        // callback has run.
        details.checkStorageForDownload(details) { storage = it }
        idleUntil { storage != null }
        assertTrue(storage!!.totalInternalSize > 0)
        // The internal total must be positive while the external total stays 0. The card is not
        // counted as internal storage.
        assertEquals(0L, storage!!.totalExternalSize)
    }
}
