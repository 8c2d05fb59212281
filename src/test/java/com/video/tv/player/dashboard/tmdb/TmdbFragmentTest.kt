/*
 * Seeds a panel user, opens the TMDB request section in the dashboard hub, and types road on the
 * on-screen keyboard. It advances the main looper after the typing, then polls the grid's attached
 * cards by title. Clicking the found card's request button must change that card's status text to
 * Pending.
 */
package com.video.tv.player.dashboard.tmdb

import android.view.View
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.R
import com.video.tv.player.dashboard.openSection
import com.video.tv.player.player.idleUntil
import com.video.tv.player.seedPanelUser
import io.nn.neun.DashboardNewType
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The hub's "TMDB request" section: typing searches the panel, and a film requested shows as pending. */
@RunWith(RobolectricTestRunner::class)
class TmdbFragmentTest : PanelScreenTest() {

    @Test
    fun typingSearchesAndAFilmIsRequested() {
        seedPanelUser()
        val (_, section) = openSection<TmdbFragment>(DashboardNewType.DASH_NEW_TMDB_REQUEST)
        val view = section.requireView()
        listOf(R.id.keyboard_r, R.id.keyboard_o, R.id.keyboard_a, R.id.keyboard_d).forEach { view.findViewById<View>(it).performClick() }
        // Moves the main looper's clock on by 600 ms after the last key, so delayed work scheduled
        // by the typing gets to run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        val grid = view.findViewById<VerticalGridView>(R.id.vgvTmdb)
        // Each call first moves the clock on by 100 ms, then searches only the grid's attached
        // children. A card that is not attached is not found.
        fun card(title: String): View? {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            return (0 until grid.childCount).map { grid.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.txtTmdbTitle).text.toString() == title }
        }
        idleUntil { card("The Long Road") != null }

        card("The Long Road")!!.findViewById<View>(R.id.btnSendTmdbRequest).performClick()
        // While the card or its text is missing, the safe call gives null and toString turns it
        // into the text null, so the wait keeps polling.
        idleUntil { card("The Long Road")?.findViewById<TextView>(R.id.tvRequestInfo)?.text.toString() == "Pending" }
    }
}
