/*
 * Starts DashboardNewActivity once for each listed DashboardNewType, plus once with no
 * STREAM_TYPE, and checks which fragment class sits in containerDashboardNew. Hub data comes from
 * seedHub on PanelScreenTest's shared server. The reports section is then opened again to check
 * that a key press given to the activity is handled by the section.
 */
package com.video.tv.player.dashboard.new_ui

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.VerticalGridView
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.PanelScreenTest.Companion.server
import com.video.tv.player.R
import com.video.tv.player.dashboard.favorite.FavoriteFragment
import com.video.tv.player.dashboard.livetv.LiveTVFragment
import com.video.tv.player.dashboard.movies.MoviesFragment
import com.video.tv.player.dashboard.reports.ReportFragment
import com.video.tv.player.dashboard.search.SearchFragment
import com.video.tv.player.dashboard.seedHub
import com.video.tv.player.dashboard.series.SeriesFragment
import com.video.tv.player.dashboard.settings.SettingFragment
import com.video.tv.player.dashboard.settings.fragments.ChangeLogsSettingFragment
import com.video.tv.player.dashboard.tmdb.TmdbFragment
import com.video.tv.player.download.DownloadFragment
import com.video.tv.player.player.idleUntil
import io.nn.neun.DashboardNewType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The section host puts the STREAM_TYPE's section in its container (live TV when none is given) and routes the D-pad to it. */
@RunWith(RobolectricTestRunner::class)
class DashboardNewActivityTest : PanelScreenTest() {

    @Test
    fun eachTypeOpensItsSection() {
        seedHub(server)
        // STREAM_TYPE is put only for a non-null type, so the null key tests an intent with no
        // extra at all.
        val open = { type: DashboardNewType? ->
            val intent = Intent(RuntimeEnvironment.getApplication(), DashboardNewActivity::class.java)
            type?.let { intent.putExtra("STREAM_TYPE", it) }
            Robolectric.buildActivity(DashboardNewActivity::class.java, intent).setup().get()
        }
        // Several types share a section: catch-up opens LiveTVFragment, and the parental-lock type
        // opens SettingFragment, just as settings does.
        mapOf(
            null to LiveTVFragment::class, DashboardNewType.DASH_NEW_CATCHUP to LiveTVFragment::class,
            DashboardNewType.DASH_NEW_SEARCH to SearchFragment::class, DashboardNewType.DASH_NEW_MOVIE to MoviesFragment::class,
            DashboardNewType.DASH_NEW_SERIES to SeriesFragment::class, DashboardNewType.DASH_NEW_FAVORITE to FavoriteFragment::class,
            DashboardNewType.DASH_NEW_DOWNLOADS to DownloadFragment::class, DashboardNewType.DASH_NEW_REPORTS to ReportFragment::class,
            DashboardNewType.DASH_NEW_TMDB_REQUEST to TmdbFragment::class, DashboardNewType.DASH_NEW_SETTINGS to SettingFragment::class,
            DashboardNewType.DASH_NEW_SETTINGS_OPEN_PARENTAL_LOCK to SettingFragment::class,
            DashboardNewType.DASH_NEW_CHANGE_LOGS to ChangeLogsSettingFragment::class
        ).forEach { (type, section) ->
            val host = open(type)
            assertEquals(section, host.supportFragmentManager.findFragmentById(R.id.containerDashboardNew)!!::class)
            // Each host is finished before the next one is built.
            host.finish()
        }

        // D-pad up from the first report reaches the reports' handler, which moves focus to the filter.
        val reports = open(DashboardNewType.DASH_NEW_REPORTS)
        val grid = reports.findViewById<VerticalGridView>(R.id.vgvReport)
        // The grid needs at least one child before focus can land on a row.
        idleUntil { grid.childCount > 0 }
        grid.requestFocus()
        // onKeyDown must return true, meaning the key was handled rather than passed on.
        assertTrue(reports.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)))
        assertTrue(reports.findViewById<View>(R.id.txtFilterType).isFocused)
    }
}
