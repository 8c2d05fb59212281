package com.video.tv.player.dashboard.home

import androidx.leanback.widget.VerticalGridView
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.PanelScreenTest.Companion.server
import com.video.tv.player.R
import com.video.tv.player.dashboard.DashboardActivity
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

/** The simple theme's home: the settings' home rows (ids in their order, a top pick without title as "Recently added") beside the side menu. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest : PanelScreenTest() {

    @Test
    fun simpleThemeShowsTheHomeRowsAndTheSideMenu() {
        seedHub(server)
        AppDeviceHolder.put(PrefKeys.KEY_THEME_TYPE, "SIMPLE")

        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.containerDashboardNew) as HomeFragment
        val adapter = home.requireView().findViewById<VerticalGridView>(R.id.vgvHome).adapter as HomeAdapter
        idleUntil { adapter.currentList.isNotEmpty() }

        val rows = adapter.currentList
        assertEquals(listOf("Live", "Latest films", "Latest series", "Weekend picks", "Recently added"), rows.map { it.title })
        assertEquals(listOf(2, 2, 1, 2, 1), rows.map { it.data.size })
        assertEquals(listOf("Quiet Harbour", "Night Runner"), rows[3].data.map { (it as VodModel).name })

        val menu = home.requireView().findViewById<LeftMenuView>(R.id.leftMenu)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        menu.menuItemClick!!.onMenuItemClick(menu, menu, menu.findMenuById(3)!!, false)
        assertEquals(DashboardNewType.DASH_NEW_MOVIE, shadowOf(activity).nextStartedActivity.getSerializableExtra("STREAM_TYPE"))
    }
}
