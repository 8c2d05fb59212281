/*
 * Tests the TMDB request screen opened with a search text and the VOD stream type. open() builds
 * the screen and keeps its grid, and card() advances the looper until a card with the given title
 * is laid out in that grid. The first test requests a film, sees it marked Pending and finds it
 * among "Your requests". The second test types queries on the on-screen keyboard for three titles
 * that may not be requested, and checks that each click shows only its reason as a toast.
 */
package com.video.tv.player.dashboard.home.tmdb

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.R
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.seedStartChain
import com.video.tv.player.seedPanelUser
import io.nn.neun.TmdbRequestAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** TMDB requests from the search screen's TMDB button: search the panel, request a film, see it in "Your requests". */
@RunWith(RobolectricTestRunner::class)
class TmdbActivityTest : PanelScreenTest() {
    /**
     * Set by open() and read by card(), so open() must run first.
     */
    private lateinit var grid: VerticalGridView

    @Before
    fun seed() {
        // Fetching films at start means "Night Runner" already exists in the app for the second
        // test.
        seedStartChain(server, PurpleSDK::fetchVod)
        // The panel user whose existing requests the screen shows.
        seedPanelUser()
    }

    /**
     * Builds the screen with the SEARCH_TEXT and STREAM_TYPE extras and keeps its grid for card().
     */
    private fun open(searchText: String): TmdbActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TmdbActivity::class.java)
            .putExtra("SEARCH_TEXT", searchText).putExtra("STREAM_TYPE", PSStreamType.VOD)
        return Robolectric.buildActivity(TmdbActivity::class.java, intent).setup().get().also {
            grid = it.findViewById(R.id.vgvTmdb)
        }
    }

    /** The card whose title is [title], once the grid shows it. */
    private fun card(title: String): View {
        var found: View? = null
        idleUntil {
            // Each pass advances the main looper 100 ms, so delayed work gets to run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Only created children are scanned, so a card must be laid out to be found.
            found = (0 until grid.childCount).map { grid.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.txtTmdbTitle).text.toString() == title }
            found != null
        }
        return found!!
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aFilmIsRequestedThenListedInYourRequests() {
        val activity = open("road")
        // A film already requested shows as Pending.
        assertEquals("Pending", card("Road to Nowhere").text(R.id.tvRequestInfo))

        // Sends a request for a film that has not been requested yet.
        card("The Long Road").findViewById<View>(R.id.btnSendTmdbRequest).performClick()

        idleUntil { card("The Long Road").text(R.id.tvRequestInfo) == "Pending" }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Switches to "Your requests", which puts a TmdbRequestAdapter in the same grid.
        activity.findViewById<View>(R.id.btnNowInApp).performClick()
        idleUntil { grid.adapter is TmdbRequestAdapter }
        assertEquals("Pending", card("The Long Road").text(R.id.tvRequestInfo))
        // Three requests, the new one included.
        assertEquals(3, grid.adapter!!.itemCount)
    }

    @Test
    fun titlesThatMayNotBeRequestedOnlySayWhy() {
        // Opens with an empty search; the queries are typed on the screen's keyboard.
        val activity = open("")
        val keyboard = activity.findViewById<View>(R.id.keyboardViewTmdb)
        fun type(text: String) {
            // Presses keyboard_drop before each query, then each letter's key; getValue throws for
            // a letter that has no entry in keyboardIds.
            activity.findViewById<View>(R.id.keyboard_drop).performClick()
            text.forEach { keyboard.findViewById<View>(keyboardIds.getValue(it)).performClick() }
            // Advances 600 ms so the typed query's results can arrive.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        }
        val res = activity.resources
        // Each case is a query, the card it should show and the toast expected when that card's
        // request button is clicked.
        val cases = listOf(
            Triple("nowhere", "Road to Nowhere", res.getString(R.string.send_tmdb_request_already_requested_msg)),
            Triple("harbour", "Harbour Lights", res.getString(R.string.movie_not_yet_released)),
            Triple("runner", "Night Runner", res.getString(R.string.already_in_app_msg).replace("##", "Night Runner")),
        )
        for ((query, title, why) in cases) {
            type(query)
            card(title).findViewById<View>(R.id.btnSendTmdbRequest).performClick()
            idleUntil { ShadowToast.getTextOfLatestToast() == why }
        }
        activity.findViewById<View>(R.id.btnNowInApp).performClick()
        idleUntil { grid.adapter is TmdbRequestAdapter }
        val requested = (0 until grid.childCount).map { grid.getChildAt(it).text(R.id.txtTmdbTitle) }
        // Only the title that was already requested is listed; the refused titles were not added.
        assertTrue(requested.contains("Road to Nowhere") && requested.none { it == "Harbour Lights" || it == "Night Runner" })
    }

    private companion object {
        /**
         * Holds only the letters the queries use; a new query needs its letters added here.
         */
        val keyboardIds = mapOf(
            'a' to R.id.keyboard_a, 'b' to R.id.keyboard_b, 'e' to R.id.keyboard_e, 'h' to R.id.keyboard_h,
            'n' to R.id.keyboard_n, 'o' to R.id.keyboard_o, 'r' to R.id.keyboard_r, 'u' to R.id.keyboard_u,
            'w' to R.id.keyboard_w,
        )
    }
}
