/*
 * Loads live, film and series data through seedStartChain and opens the search section. It counts
 * the items in each result row, keyed by row title, and types three letters on the on-screen
 * keyboard. The test checks that the rows change only after the typing pauses. It then opens a
 * film's details and the TMDB request screen, which receives the typed text. The activity
 * controller is built once per test instance and destroyed in close.
 */
package com.video.tv.player.dashboard.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.R
import com.video.tv.player.dashboard.home.tmdb.TmdbActivity
import com.video.tv.player.dashboard.new_ui.DashboardNewActivity
import com.video.tv.player.dashboard.sectionHost
import com.video.tv.player.details.MovieSeriesDetailActivity
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.seedStartChain
import io.nn.neun.DashboardNewType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The search screen: with no text every channel, film and series; typed text narrows the rows after the debounce; a film opens its details. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest : PanelScreenTest() {
    /**
     * Only the controller is made here. setup() runs inside the test, and destroy() runs after it.
     */
    private val host = sectionHost(DashboardNewType.DASH_NEW_SEARCH)

    @After
    fun close() {
        host.destroy()
    }

    /** The item list of each row by its title. */
    private fun rows(activity: DashboardNewActivity): Map<String, RecyclerView> {
        // Runs 100 ms of queued main-looper work, including any pending search, before the rows
        // are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val grid = activity.findViewById<RecyclerView>(R.id.vgvSearch)
        // Only rows currently attached as children are seen. If two rows shared a title, associate
        // would keep the last one.
        return (0 until grid.childCount).map { grid.getChildAt(it) }.associate { row ->
            val items = row.findViewById<RecyclerView>(R.id.hgvHomeRow)
            row.findViewById<TextView>(R.id.txtTitle).text.toString() to items
        }
    }

    /**
     * The item counts in on-screen row order, for example [4, 3, 2] for live, films and series
     * before any text is typed.
     */
    private fun sizes(activity: DashboardNewActivity) = rows(activity).values.map { it.adapter!!.itemCount }

    @Test
    fun typingSearchesTheCatalogueAndAFilmOpensItsDetails() {
        // Seeds the live, VOD and series fetches, so all three rows have data: 4 channels, 3 films
        // and 2 series.
        seedStartChain(server, PurpleSDK::fetchLiveTv, PurpleSDK::fetchVod, PurpleSDK::fetchSeries)
        val activity = host.setup().get()
        idleUntil { sizes(activity) == listOf(4, 3, 2) }

        listOf(R.id.keyboard_h, R.id.keyboard_a, R.id.keyboard_r).forEach { activity.findViewById<View>(it).performClick() }
        // After 400 ms the rows must still be unfiltered, which shows the search waits longer than
        // that after the last key.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertEquals(listOf(4, 3, 2), sizes(activity)) // still waiting for the typing to stop
        // Once the wait is over, the typed "har" leaves one match in each row.
        idleUntil { sizes(activity) == listOf(1, 1, 1) }
        assertEquals(listOf("Live", "Movies", "Series"), rows(activity).keys.toList())

        // Clicking the first film stores it as the selected model in appData and starts the
        // details activity.
        rows(activity).getValue("Movies").getChildAt(0).findViewById<View>(R.id.clRowMovieSeries).performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(MovieSeriesDetailActivity::class.java.name, details.component!!.className)
        assertEquals("Quiet Harbour", (activity.appData.selectedModel as VodModel).name)
        assertEquals(PSStreamType.VOD, details.getSerializableExtra("STREAM_TYPE"))

        // The TMDB request button passes the typed text, in lower case, as SEARCH_TEXT.
        activity.findViewById<View>(R.id.btnTmdbRequest).performClick()
        val tmdb = shadowOf(activity).nextStartedActivity
        assertEquals(TmdbActivity::class.java.name, tmdb.component!!.className)
        assertEquals("har", tmdb.getStringExtra("SEARCH_TEXT"))
    }
}
