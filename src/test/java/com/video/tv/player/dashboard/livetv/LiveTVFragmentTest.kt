package com.video.tv.player.dashboard.livetv

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import androidx.media3.ui.PlayerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.google.gson.Gson
import com.video.tv.player.R
import com.video.tv.player.dashboard.DashboardActivity
import com.video.tv.player.dashboard.epg.EpgViewActivity
import com.video.tv.player.fetchdata.FetchDataActivity
import com.video.tv.player.models.FetchDataModel
import com.video.tv.player.player.LiveTVPlayerActivity
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.io
import com.video.tv.player.player.seedStartChain
import com.video.tv.player.utils.AppData
import io.nn.neun.AppDeviceHolder
import io.nn.neun.CategoryAdapter
import io.nn.neun.LiveTvAdapter
import io.nn.neun.PrefKeys
import io.nn.neun.PreferenceKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import standin.startForApp
import standin.stopForApp
import java.util.concurrent.TimeUnit

/**
 * The live TV section in the dashboard's container, after a provider login and a live TV and
 * guide fetch: picker, channel grid, preview with the programme on now, and what a click opens.
 */
@RunWith(RobolectricTestRunner::class)
class LiveTVFragmentTest {
    private lateinit var server: StandInServer
    private lateinit var host: DashboardActivity

    @Before
    fun start() {
        server = startForApp()
        seedStartChain(server, PurpleSDK::fetchLiveTv, PurpleSDK::fetchEpg)
    }

    @After
    fun stop() {
        server.stopForApp()
    }

    /** Opens the section in the dashboard's container, as the section host will. */
    private fun open(fragment: LiveTVFragment = LiveTVFragment.newInstance()): LiveTVFragment {
        host = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        host.addFragment(fragment, R.id.containerDashboardNew)
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private fun pass(millis: Long) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

    private fun grid(fragment: LiveTVFragment): VerticalGridView {
        idleUntil { pass(100); (fragment.requireView().findViewById<View>(R.id.frameList) as? ViewGroup)?.getChildAt(0) is VerticalGridView }
        val grid = fragment.requireView().findViewById<ViewGroup>(R.id.frameList).getChildAt(0) as VerticalGridView
        grid.measure(0, 0)
        grid.layout(0, 0, 1400, 800)
        return grid
    }

    private fun pickCategory(fragment: LiveTVFragment, name: String) {
        val dialog = fragment.childFragmentManager.findFragmentByTag(LiveTvCategoryDialog.TAG) as LiveTvCategoryDialog
        val categories = dialog.requireView().findViewById<VerticalGridView>(R.id.vgvCategories)
        idleUntil { pass(100); (categories.adapter?.itemCount ?: 0) > 0 }
        categories.measure(0, 0)
        categories.layout(0, 0, 600, 2000)
        val position = (categories.adapter as CategoryAdapter).currentList.indexOfFirst { it.categoryName == name }
        categories.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aLockedChannelInAGatheredListAsksForThePinAndTheLargeFontHasFiveColumns() {
        AppDeviceHolder.put(PrefKeys.KEY_FONT_SIZE, "LARGE")
        AppDeviceHolder.put(PrefKeys.KEY_PARENTAL_CONTROL_PWD, "1234")
        AppDeviceHolder.saveCategory(PreferenceKey.KEY_DEFAULT_CATEGORY_LIVE_TV, CategoryModel("Recently Added", PSStreamType.LIVE))
        val dao = PurpleSDK.db.liveChannelDao()
        val uid = PurpleSDK.session.connectionInfoModel.uid
        io { dao.insertLiveChannels(dao.getAll(uid).filter { it.stream_id == "103" }.onEach { it.parental_control = true }) }

        val fragment = open()
        val grid = grid(fragment)
        idleUntil { pass(100); grid.adapter?.itemCount == 4 }
        assertEquals(5, fragment.gridColumns)
        val adapter = grid.adapter as LiveTvAdapter
        val locked = adapter.channels.indexOfFirst { (it as LiveChannelModel).stream_id == "103" }
        val row = grid.findViewHolderForAdapterPosition(locked)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.llLock).visibility)

        row.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(host).peekNextStartedActivity())
        val pin = ShadowDialog.getLatestDialog()
        pin.findViewById<EditText>(R.id.edtPassword).setText("1234")
        pin.findViewById<View>(R.id.btnSubmit).performClick()
        idleUntil { pass(100); shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(LiveTVPlayerActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }
}
