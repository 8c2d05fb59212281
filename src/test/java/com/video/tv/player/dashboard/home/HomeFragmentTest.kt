/*
 * Drives the dashboard's home in the simple theme under Robolectric, using the hub data seeded on
 * the shared server. openHome() seeds that data, stores the theme preference, builds the activity
 * and waits until the home adapter has rows; both tests start from the triple it returns. The
 * first test checks the row titles, their item counts and their order, then checks that a side
 * menu item starts its section with a stream type extra. The second test clicks the first card of
 * two rows and checks the activity that starts and the model kept in the app data.
 */
package com.video.tv.player.dashboard.home

import android.view.View
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.PanelScreenTest.Companion.server
import com.video.tv.player.R
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.dashboard.DashboardActivity
import com.video.tv.player.dashboard.laidOut
import com.video.tv.player.details.MovieSeriesDetailActivity
import com.video.tv.player.player.LiveTVPlayerActivity
import com.video.tv.player.dashboard.seedHub
import com.video.tv.player.leftmenu.LeftMenuView
import com.video.tv.player.player.idleUntil
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DashboardNewType
import io.nn.neun.HomeAdapter
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The simple theme's home: the settings' home rows (ids in their order, a top pick without title as "Recently added") beside the side menu; a card opens its item. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest : PanelScreenTest() {

    /** The start chain's DashboardActivity in the simple theme, its home and the home's rows once built. */
    private fun openHome(): Triple<DashboardActivity, HomeFragment, VerticalGridView> {
        // Seeding and the theme preference both come before the activity is built, so setup()
        // already runs with them.
        seedHub(server)
        AppDeviceHolder.put(PrefKeys.KEY_THEME_TYPE, "SIMPLE")
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // The home is looked up in the dashboard container; the cast throws if the theme put
        // another fragment there.
        val home = activity.supportFragmentManager.findFragmentById(R.id.containerDashboardNew) as HomeFragment
        val rows = home.requireView().findViewById<VerticalGridView>(R.id.vgvHome)
        // Rows arrive asynchronously, so the wait ends only when currentList is non-empty and
        // callers get a filled list.
        idleUntil { (rows.adapter as HomeAdapter).currentList.isNotEmpty() }
        return Triple(activity, home, rows)
    }

    @Test
    fun simpleThemeShowsTheHomeRowsAndTheSideMenu() {
        val (activity, home, grid) = openHome()
        val adapter = grid.adapter as HomeAdapter

        val rows = adapter.currentList
        assertEquals(listOf("Live", "Latest films", "Latest series", "Weekend picks", "Recently added"), rows.map { it.title })
        // Counts pair with the titles above by index, so "Weekend picks" at index 3 holds the two
        // films checked next, and the untitled top pick shown as "Recently added" holds one item.
        assertEquals(listOf(2, 2, 1, 2, 1), rows.map { it.data.size })
        // Names are compared in list order, which is not alphabetical here.
        assertEquals(listOf("Quiet Harbour", "Night Runner"), rows[3].data.map { (it as VodModel).name })

        val menu = home.requireView().findViewById<LeftMenuView>(R.id.leftMenu)
        // Lets main-looper posts due within 100 ms run, so the menu is set up before its listener
        // is used.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // Calls the menu's listener directly with the item whose id is 3, rather than sending a
        // touch; the !! fails the test if the listener or the item is missing.
        menu.menuItemClick!!.onMenuItemClick(menu, menu, menu.findMenuById(3)!!, false)
        // The STREAM_TYPE extra of the started intent tells which section opens; for item 3 it is
        // the movie section.
        assertEquals(DashboardNewType.DASH_NEW_MOVIE, shadowOf(activity).nextStartedActivity.getSerializableExtra("STREAM_TYPE"))
    }

    @Test
    fun aFilmCardOpensItsDetailsAndAChannelCardTheLivePlayer() {
        val (activity, home, rows) = openHome()
        // firstCard(row, card) takes the home row's view holder at that adapter position, then the
        // first child of its horizontal list, then the card with that id inside it; row 0 is Live
        // and row 1 is Latest films.
        val firstCard = { row: Int, card: Int ->
            rows.laidOut().findViewHolderForAdapterPosition(row)!!.itemView.findViewById<RecyclerView>(R.id.hgvHomeRow).getChildAt(0).findViewById<View>(card)
        }

        // Film cards and live cards have different ids, so the id also checks which kind of row
        // was reached.
        firstCard(1, R.id.clRowMovieSeries).performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(MovieSeriesDetailActivity::class.java.name, details.component!!.className)
        assertEquals(PSStreamType.VOD, details.getSerializableExtra("STREAM_TYPE"))
        // Besides starting the details screen, the click stores the clicked item as selectedModel;
        // the first film in Latest films is Night Runner.
        assertEquals("Night Runner", (home.getAppData().selectedModel as VodModel).name)

        // A live card starts the live player directly instead of a details screen.
        firstCard(0, R.id.clRowLiveTvHome).performClick()
        assertEquals(LiveTVPlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("Harbour News", (home.getAppData().selectedModel as LiveChannelModel).name)
    }
}
