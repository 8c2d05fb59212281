/*
 * Opens DashboardActivity after seedHub and checks the home hub held by DashboardNewFragment. It
 * covers the tiles' refresh times, the expiry text and the poster, the unread notification count
 * and its pop-ups, and where each button leads. seed also stores a notification time before every
 * test, which bounds the notifications the hub counts. openHub waits for the view model's
 * notifications and then runs the delayed main-thread tasks, so each test starts from a hub whose
 * set-up has run. Buttons are checked through the intents they start, except profile and
 * multi-screen, which add dialogs to the hub's child fragment manager.
 */
package com.video.tv.player.dashboard.new_ui

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.PanelScreenTest.Companion.server
import com.video.tv.player.R
import com.video.tv.player.dashboard.DashboardActivity
import com.video.tv.player.dashboard.epg.EpgViewActivity
import com.video.tv.player.dashboard.home.MultiScreenDialog
import com.video.tv.player.dashboard.home.appslist.AppListActivity
import com.video.tv.player.dashboard.home.notifications.NotificationActivity
import com.video.tv.player.dashboard.seedHub
import com.video.tv.player.dashboard.sport.SportGuideActivity
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.io
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DashboardNewType
import io.nn.neun.DateUtils
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The start chain's DashboardActivity shows the home hub, behind the licence (seeded activation, login, catalogue). */
@RunWith(RobolectricTestRunner::class)
class DashboardNewFragmentTest : PanelScreenTest() {

    @Before
    fun seed() {
        seedHub(server)
        AppDeviceHolder.put(PrefKeys.KEY_NOTIFICATION_MILLISECOND, DateUtils.parseMillis("2026-12-01 00:00:00"))
    }

    private fun openHub(): Pair<DashboardActivity, DashboardNewFragment> {
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val hub = activity.supportFragmentManager.findFragmentById(R.id.containerDashboardNew) as DashboardNewFragment
        // As on a first open, the notifications' answer comes before the hub's delayed set-up.
        idleUntil { hub.viewModel.notifications.value != null }
        // Runs the hub's delayed set-up at once instead of advancing the clock to it.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
        return activity to hub
    }

    private fun DashboardNewFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun hubShowsTilesUpdatesExpiryBadgeAndPopups() {
        val (_, hub) = openHub()
        // Both the expiry and the series texts being filled shows that the tiles' data has loaded.
        idleUntil { hub.text(R.id.txtExpiryDate).isNotEmpty() && hub.text(R.id.txtSeriesUpdate).isNotEmpty() }

        val updated = io { PurpleSDK.db.refreshDataDao().getAll(PurpleSDK.session.connectionInfoModel.uid) }
        // Each label is the matching stream type's refresh time from refreshDataDao, formatted
        // with DateUtils.formatUpdatedAt.
        assertEquals(DateUtils.formatUpdatedAt(updated.first { it.streamType == PSStreamType.LIVE }.updated_at), hub.text(R.id.txtLiveTvUpdate))
        // The catch-up tile shows the same time as live TV.
        assertEquals(hub.text(R.id.txtLiveTvUpdate), hub.text(R.id.txtCatchupUpdate))
        assertEquals(DateUtils.formatUpdatedAt(updated.first { it.streamType == PSStreamType.VOD }.updated_at), hub.text(R.id.txtMoviesUpdate))
        // The expiry text is a fixed prefix followed by the seeded expiry milliseconds formatted
        // as dd-MMM-yyyy.
        assertEquals("Expires on: " + DateUtils.formatDate(2_000_000_000_000, "dd-MMM-yyyy"), hub.text(R.id.txtExpiryDate))
        assertNotNull(hub.requireView().findViewById<android.widget.ImageView>(R.id.imgPosterLiveTv).drawable)

        // Notifications of user 101 since 1 December: two unread, both pop-ups, the newest first.
        idleUntil { hub.text(R.id.txtNotificationCount) == "2" }
        assertEquals(View.VISIBLE, hub.requireView().findViewById<View>(R.id.txtNotificationCount).visibility)
        // A lambda, so each call reads whichever dialog is latest at that moment.
        val popup = { ShadowDialog.getLatestDialog() as AlertDialog }
        assertEquals("Twenty new films were added this week.", popup().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Confirming the first pop-up brings up the second.
        popup().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Live TV maintenance tonight from 02:00 to 03:00.", popup().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Once the pop-ups have been shown, the hub has stored a pop-up time.
        assertTrue(AppDeviceHolder.getLong(PrefKeys.KEY_NOTIFICATION_MILLISECOND_IN_POPUP) > 0)

        hub.requireView().findViewById<View>(R.id.btnApps).requestFocus()
        // Focusing a button writes its name into the menu-name label.
        assertEquals("Apps", hub.text(R.id.txtMenuName))
    }

    @Test
    fun aTileWhosePosterFailsToLoadShowsItsDummyPoster() {
        val setting = AppDeviceHolder.getAppSetting()!!
        // Both data classes are copied, and the live TV image URL gets a suffix so its load fails;
        // the stored setting is replaced before the hub opens.
        AppDeviceHolder.put(PrefKeys.KEY_APP_SETTING, setting.copy(data = setting.data!!.copy(live_tv_image_url = setting.data!!.live_tv_image_url + ".missing")))
        val (_, hub) = openHub()
        // The poster still ends up with a drawable, which is the dummy poster.
        idleUntil { hub.requireView().findViewById<android.widget.ImageView>(R.id.imgPosterLiveTv).drawable != null }
    }

    @Test
    fun hubButtonsOpenTheirScreens() {
        val (activity, hub) = openHub()
        // Clicks, then returns and removes the next started intent, so each check sees only its
        // own button's intent.
        val click = { id: Int -> hub.requireView().findViewById<View>(id).performClick(); shadowOf(activity).nextStartedActivity }

        assertEquals(NotificationActivity::class.java.name, click(R.id.btnNotification).component!!.className)
        assertEquals(AppListActivity::class.java.name, click(R.id.btnApps).component!!.className)
        assertEquals(SportGuideActivity::class.java.name, click(R.id.btnSportGuide).component!!.className)
        assertEquals(EpgViewActivity::class.java.name, click(R.id.btnTvGuide).component!!.className)
        mapOf(
            R.id.btnSearch to DashboardNewType.DASH_NEW_SEARCH, R.id.flLiveTv to DashboardNewType.DASH_NEW_LIVE_TV,
            R.id.flMovie to DashboardNewType.DASH_NEW_MOVIE, R.id.flSeries to DashboardNewType.DASH_NEW_SERIES,
            R.id.flCatchup to DashboardNewType.DASH_NEW_CATCHUP, R.id.btnFavorite to DashboardNewType.DASH_NEW_FAVORITE,
            R.id.btnDownloads to DashboardNewType.DASH_NEW_DOWNLOADS, R.id.btnReports to DashboardNewType.DASH_NEW_REPORTS,
            R.id.btnTmdbRequest to DashboardNewType.DASH_NEW_TMDB_REQUEST, R.id.btnSettings to DashboardNewType.DASH_NEW_SETTINGS,
            R.id.btnChangeLogs to DashboardNewType.DASH_NEW_CHANGE_LOGS
        ).forEach { (id, type) ->
            val intent = click(id)
            // The section buttons all start DashboardNewActivity and differ only in the
            // STREAM_TYPE extra.
            assertEquals(DashboardNewActivity::class.java.name, intent.component!!.className)
            assertEquals(type, intent.getSerializableExtra("STREAM_TYPE"))
        }

        // Profile and multi-screen open dialogs, not activities, so what click returns is ignored
        // here.
        click(R.id.btnProfile)
        click(R.id.btnMultiScreen)
        ShadowLooper.idleMainLooper()
        // Both dialogs' TAG is their companion's class name, so they are told apart by type.
        assertTrue(hub.childFragmentManager.fragments.any { it is ProfileDialog })
        assertTrue(hub.childFragmentManager.fragments.any { it is MultiScreenDialog })
    }
}
