/*
 * Seeds live TV, films and series from the test server, marks channel 102, film 201 and series 301
 * as favourites, and builds the favourites section host. Each test then commits FavoriteFragment
 * into the host's container and reads the cards grouped by row title. It checks the row order, the
 * media info shown when a card gains focus, the screens a click starts, and a PIN step for a
 * locked series. The host is destroyed after each test.
 */
package com.video.tv.player.dashboard.favorite

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.R
import com.video.tv.player.dashboard.new_ui.DashboardNewActivity
import com.video.tv.player.dashboard.sectionHost
import com.video.tv.player.details.MovieSeriesDetailActivity
import com.video.tv.player.player.LiveTVPlayerActivity
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.io
import com.video.tv.player.player.seedStartChain
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DashboardNewType
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The favourites screen: rows of the favourite channel, film and series from the database, and what a click opens. */
@RunWith(RobolectricTestRunner::class)
class FavoriteFragmentTest : PanelScreenTest() {
    /**
     * Set in seed from host, so each test has its own activity.
     */
    private lateinit var activity: DashboardNewActivity

    @Before
    fun seed() {
        seedStartChain(server, PurpleSDK::fetchLiveTv, PurpleSDK::fetchVod, PurpleSDK::fetchSeries)
        io {
            // Channel 102 is marked with raw SQL; the film and the series go through their DAO
            // update calls.
            PurpleSDK.db.openHelper.writableDatabase.execSQL("UPDATE LiveChannelModel SET favourite = 1 WHERE stream_id = ?", arrayOf("102"))
        }
        PurpleSDK.db.vod().updateFavourite("201", true)
        PurpleSDK.db.series().updateFavourite("301", true)
        // The two updates are not awaited here, so the main looper runs for 200 ms before the host
        // is built.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        activity = host.setup().get()
    }

    private val host = sectionHost(DashboardNewType.DASH_NEW_FAVORITE)

    /** The host goes with the test. */
    @After
    fun close() {
        host.destroy()
    }

    /**
     * commitNow adds the fragment at once, replacing whatever the host had put in the container.
     */
    private fun open() = activity.supportFragmentManager.beginTransaction()
        .replace(R.id.containerDashboardNew, FavoriteFragment.newInstance()).commitNow()

    /** The cards of each row by its title. */
    private fun rows(): Map<String, List<View>> {
        // Each call first runs the main looper for 100 ms so the lists have their children; if two
        // rows shared a title, the map would keep only the last.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val grid = activity.findViewById<RecyclerView>(R.id.vgvHome)
        return (0 until grid.childCount).map { grid.getChildAt(it) }.associate { row ->
            val items = row.findViewById<RecyclerView>(R.id.hgvHomeRow)
            row.findViewById<TextView>(R.id.txtTitle).text.toString() to (0 until items.childCount).map { items.getChildAt(it) }
        }
    }

    private fun nextStarted(): Intent {
        val shadow = shadowOf(activity)
        idleUntil { shadow.peekNextStartedActivity() != null }
        return shadow.nextStartedActivity
    }

    @Test
    fun favouritesAreListedInRowsAndOpen() {
        open()
        // Expects three rows of one card each, with titles in the order Live, Movies, Series.
        idleUntil { rows().values.map { it.size } == listOf(1, 1, 1) }
        assertEquals(listOf("Live", "Movies", "Series"), rows().keys.toList())

        val film = rows().getValue("Movies").single()
        val card = film.findViewById<View>(R.id.clRowMovieSeries)
        // Once focus reaches the card, the shared app data holds the film's media info, named
        // Night Runner.
        card.onFocusChangeListener.onFocusChange(card, true) // the remote's focus arriving on the card
        idleUntil { activity.appData.getMediaInfo()?.name == "Night Runner" }

        film.findViewById<View>(R.id.clRowMovieSeries).performClick()
        val details = nextStarted()
        assertEquals(MovieSeriesDetailActivity::class.java.name, details.component!!.className)
        // The details screen is told the stream type VOD through the STREAM_TYPE extra.
        assertEquals(PSStreamType.VOD, details.getSerializableExtra("STREAM_TYPE"))

        rows().getValue("Live").single().findViewById<View>(R.id.clRowLiveTvHome).performClick()
        // A live card goes straight to the live player.
        assertEquals(LiveTVPlayerActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun aLockedSeriesAsksForThePinFirst() {
        // Series 301 is locked and the PIN set to 1234, so a click first shows the dialog.
        io { PurpleSDK.db.openHelper.writableDatabase.execSQL("UPDATE SeriesModel SET parental_control = 1 WHERE series_id = ?", arrayOf("301")) }
        AppDeviceHolder.put(PrefKeys.KEY_PARENTAL_CONTROL_PWD, "1234")
        open()
        idleUntil { rows()["Series"]?.size == 1 }

        rows().getValue("Series").single().findViewById<View>(R.id.clRowMovieSeries).performClick()
        val pin = ShadowDialog.getLatestDialog()
        // No screen has started while the dialog waits for the PIN.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        pin.findViewById<EditText>(R.id.edtPassword).setText("1234")
        pin.findViewById<View>(R.id.btnSubmit).performClick()

        // Submitting 1234 then opens details with the stream type SERIES.
        val details = nextStarted()
        assertEquals(PSStreamType.SERIES, details.getSerializableExtra("STREAM_TYPE"))
    }
}
