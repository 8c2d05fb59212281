/*
 * Exercises the dashboard's downloads section against a local server. Before each test, a film and
 * one series episode are really downloaded through AppData and waited on until no download is
 * queued or running. Tests open the section through a lazily built host and read cards from its
 * titled rows. They drive the long-press popup by calling its adapter's click callback with an
 * option label. Download records are read back through downloads() and told apart by group: 201
 * for the film and 301 for the series. One test instead checks the delete-after-watch switch on
 * the settings page.
 */
package com.video.tv.player.download

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.Episodes
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.R
import com.video.tv.player.dashboard.new_ui.DashboardNewActivity
import com.video.tv.player.dashboard.sectionHost
import com.video.tv.player.dashboard.settings.openSettingsPage
import com.video.tv.player.details.MovieSeriesDetailActivity
import com.video.tv.player.player.PlayerActivity
import com.video.tv.player.player.downloads
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.seedStartChain
import com.video.tv.player.utils.AppData
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DashboardNewType
import io.nn.neun.DownloadOptionAdapter
import io.nn.neun.DownloadStatus
import io.nn.neun.PlayerModel
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowToast

/** The downloads screen over a film and a series episode really downloaded from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class DownloadFragmentTest : PanelScreenTest() {
    private val context = RuntimeEnvironment.getApplication()
    private val appData = KoinJavaComponent.get<AppData>(AppData::class.java)
    /**
     * The film's stream id 201 is the group its download record carries, and the retry test copies
     * this model with an avi extension.
     */
    private val film = VodModel(name = "Night Runner", stream_id = "201", container_extension = "mp4")

    /**
     * Waits in two phases: first until the start callback reports true, then until no record is
     * QUEUED or DOWNLOADING, so each record has reached its final state on return. The cast throws
     * ClassCastException for a model that is not a BaseModel.
     */
    private fun download(model: Any) {
        var queued = false
        appData.startDownload(context, model as com.dorvobex.purplesdk.sdkmodels.BaseModel) { queued = it }
        idleUntil { queued }
        idleUntil { downloads().none { it.status == DownloadStatus.QUEUED || it.status == DownloadStatus.DOWNLOADING } }
    }

    @Before
    fun seed() {
        // The order matters: the server chain is seeded first, then the film is downloaded, then
        // series 301 becomes the selected model before its episode is queued, so the episode is
        // downloaded while that series is selected.
        seedStartChain(server, PurpleSDK::fetchVod, PurpleSDK::fetchSeries)
        download(film)
        appData.setSelectedModel(SeriesModel(name = "Dock Street", series_id = "301", cover = ""))
        download(Episodes(id = "3011", container_extension = "mkv", season = "1", episode_num = "1", seriesName = "Dock Street"))
    }

    /**
     * The host is built only when a test calls open(). The settings test never touches it, and
     * close() checks isInitialized so it does not build a host just to destroy it.
     */
    private val host = lazy { sectionHost(DashboardNewType.DASH_NEW_DOWNLOADS).setup() }

    /** The downloads section's host, where the test opened it, goes with the test. */
    @After
    fun close() {
        if (host.isInitialized()) host.value.destroy()
    }

    private fun open(): DashboardNewActivity = host.value.get()

    /** The cards of the row titled [title] (empty when the row is gone). */
    private fun cards(activity: DashboardNewActivity, title: String): List<View> {
        // Idles the main looper for 100 ms so pending binding and layout run before children are
        // read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val rows = activity.findViewById<RecyclerView>(R.id.rvmDownload)
        // Only attached children are searched, so a row or card that is not laid out counts as
        // absent and yields an empty list.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.txtTitle).text == title } ?: return emptyList()
        val items = row.findViewById<RecyclerView>(R.id.rvmHomeRow)
        return (0 until items.childCount).map { items.getChildAt(it) }
    }

    @Test
    fun filmsAndSeriesAreListedAndOpen() {
        val activity = open()
        // Both rows are waited on together, so neither is read before the other has been bound.
        idleUntil { cards(activity, "Movies").size == 1 && cards(activity, "Series").size == 1 }
        val series = cards(activity, "Series").single()
        // The series card shows the episode label followed by the count, which is 1 for the single
        // downloaded episode.
        assertEquals("${activity.getString(R.string.episode)}: 1", series.findViewById<TextView>(R.id.txtDuration).text)
        assertTrue(series.findViewById<TextView>(R.id.txtInfo).text.isNotEmpty())

        cards(activity, "Movies").single().performClick()
        // Robolectric records started intents instead of launching them; this waits until one is
        // queued and then takes it off the queue.
        val player = shadowOf(activity).let { s -> idleUntil { s.peekNextStartedActivity() != null }; s.nextStartedActivity }
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        // The player gets the local file path of the film's download record as its url, not a
        // server url.
        assertEquals(downloads().single { it.group == 201 }.file, (player.getSerializableExtra("PLAYER_MODEL") as PlayerModel).url)
        assertTrue(player.getBooleanExtra("FROM_DOWNLOAD", false))

        series.performClick()
        val details = shadowOf(activity).let { s -> idleUntil { s.peekNextStartedActivity() != null }; s.nextStartedActivity }
        assertEquals(MovieSeriesDetailActivity::class.java.name, details.component!!.className)
        assertTrue(details.getBooleanExtra("FROM_DOWNLOAD", false))
    }

    @Test
    fun aSeriesOpenedFromDownloadsListsItsSeasonsAndDeletesAnEpisodeFromItsPopup() {
        val activity = open()
        idleUntil { cards(activity, "Series").size == 1 }
        cards(activity, "Series").single().performClick()
        val intent = shadowOf(activity).let { s -> idleUntil { s.peekNextStartedActivity() != null }; s.nextStartedActivity }
        // The recorded intent is replayed into a new details activity, since the click only queued
        // it.
        val details = Robolectric.buildActivity(MovieSeriesDetailActivity::class.java, intent).setup().get()
        // VerticalGridView creates view holders only after layout, so each lookup forces a measure
        // and a 1200 by 2000 layout before positions are read.
        fun grid(id: Int) = details.findViewById<VerticalGridView>(id).apply { measure(0, 0); layout(0, 0, 1200, 2000) }

        idleUntil { grid(R.id.vgvSeasons).adapter?.itemCount == 1 }
        assertEquals("Season 1", (grid(R.id.vgvSeasons).findViewHolderForAdapterPosition(0)!!.itemView as TextView).text)
        grid(R.id.vgvSeasons).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { grid(R.id.vgvEpisodes).adapter?.itemCount == 1 }
        val row = grid(R.id.vgvEpisodes).findViewHolderForAdapterPosition(0)!!.itemView
        // A downloaded episode's badge is built from ic_download_done; after the deletion the same
        // row shows the empty drawable.
        assertEquals(R.drawable.ic_download_done, shadowOf(row.findViewById<View>(R.id.bgDownload).background).createdFromResId)

        choose(details, row, R.string.delete_download)

        idleUntil { downloads().none { it.group == 301 } }
        // The toast is checked only after the record is gone, because the success message should
        // follow the removal.
        idleUntil { ShadowToast.getTextOfLatestToast() == details.getString(R.string.deleted_successfully) }
        val after = grid(R.id.vgvEpisodes).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(R.drawable.empty, shadowOf(after.findViewById<View>(R.id.bgDownload).background).createdFromResId)
    }

    private fun choose(activity: Activity, card: View, option: Int) {
        // Assumes the long press opens a popup whose list holds a DownloadOptionAdapter. The
        // option is chosen by passing its localized label to onItemClick, not by clicking a popup
        // row.
        card.performLongClick()
        val popup = shadowOf(activity.application).latestPopupWindow
        val options = popup.contentView.findViewById<RecyclerView>(R.id.layoutPopupRecycler).adapter as DownloadOptionAdapter
        options.onItemClick.invoke(activity.getString(option))
    }

    @Test
    fun longPressDeletesAFilmOrRetriesAFailedOne() {
        val activity = open()
        idleUntil { cards(activity, "Movies").size == 1 }
        // The file path is captured before deletion because the record disappears along with the
        // file.
        val file = File(downloads().single { it.group == 201 }.file)

        choose(activity, cards(activity, "Movies").single(), R.string.delete_download)

        // The series row must survive the film's deletion while the Movies row vanishes.
        idleUntil { cards(activity, "Movies").isEmpty() && cards(activity, "Series").size == 1 }
        assertFalse(file.exists())

        // Downloading the film again with an avi extension is expected to end as FAILED under the
        // same group 201.
        download(film.copy(container_extension = "avi"))
        assertEquals(DownloadStatus.FAILED, downloads().single { it.group == 201 }.status)
        // A new downloads section is opened so the list shows the failed record.
        val again = sectionHost(DashboardNewType.DASH_NEW_DOWNLOADS).setup().get()
        idleUntil { cards(again, "Movies").size == 1 }
        choose(again, cards(again, "Movies").single(), R.string.retry_download)

        // Retrying the failed record is expected to end COMPLETED with a non-empty file on disk.
        idleUntil { downloads().singleOrNull { it.group == 201 }?.status == DownloadStatus.COMPLETED }
        assertTrue(File(downloads().single { it.group == 201 }.file).length() > 0)
    }

    @Test
    fun fromSettingsTheDeleteAfterWatchSwitchIsSaved() {
        val (activity, _) = openSettingsPage<DownloadFragment>(R.string.downloads)
        val toggle = activity.findViewById<View>(R.id.frameLayoutDeleteAfterWatch)
        assertTrue(toggle.isShown)

        // One click is expected to both save true under the delete-after-watch key and mark the
        // image as selected.
        toggle.performClick()

        assertTrue(AppDeviceHolder.getBoolean(PrefKeys.KEY_DELETE_DOWNLOAD_CONTENT_AFTER_WATCH))
        assertTrue(activity.findViewById<View>(R.id.imgDeleteAfterItsBeenWatched).isSelected)
    }
}
