/*
 * Walks multi-screen from start to finish: the hub's button shows the layout dialog, a layout
 * beyond the account's connections is refused, and an allowed one starts MultiScreenActivity. In
 * that activity an empty tile opens the channel picker, and the picked channel plays muted. A
 * playing tile then opens an options popup for ratio, full screen and stop. The second test builds
 * the activity from a hand-made intent and checks that changing the flow layout's type after
 * layout resizes the tiles.
 */
package com.video.tv.player.dashboard.home

import android.view.View
import android.widget.FrameLayout
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.R
import com.video.tv.player.dashboard.DashboardActivity
import com.video.tv.player.dashboard.home.multiscreen.CategoryWithChannelFragment
import com.video.tv.player.dashboard.home.multiscreen.MultiScreenActivity
import com.video.tv.player.dashboard.home.multiscreen.MultiScreenFragment
import com.video.tv.player.dashboard.seedHub
import com.video.tv.player.player.LiveTVPlayerActivity
import com.video.tv.player.player.idleUntil
import com.video.tv.player.utils.AppData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Multi-screen from the hub's button: a layout the account's connections allow, a channel per tile, the tile's options. */
@RunWith(RobolectricTestRunner::class)
class MultiScreenTest : PanelScreenTest() {

    @Before
    fun start() {
        // Each test starts from the hub data seeded on the shared server.
        seedHub(server)
    }

    @Test
    fun layoutWithinTheConnectionsOpensTilesThatPlayThePickedChannelMuted() {
        // The hub shows the dialog as its child (its view model belongs to the hub).
        val hub = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // Runs all posted and delayed UI tasks, so the dashboard container holds its fragment
        // before it is looked up.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
        val parent = hub.supportFragmentManager.findFragmentById(R.id.containerDashboardNew)!!
        parent.requireView().findViewById<View>(R.id.btnMultiScreen).performClick()
        var limitRead = false
        // The wait below also needs this database callback to have fired, besides the six layouts
        // being shown.
        PurpleSDK.db.xstreamUserInfo().getXstreamUserInfo { limitRead = true }
        var grid: RecyclerView? = null
        idleUntil {
            // The dialog is looked up again on each pass because it is added asynchronously; the
            // safe calls keep grid null until it exists.
            grid = (parent.childFragmentManager.findFragmentByTag(MultiScreenDialog.TAG) as? MultiScreenDialog)?.view?.findViewById(R.id.vgvMultiScreen)
            limitRead && grid?.childCount == 6
        }

        grid!!.getChildAt(3).performClick() // 4 screens: the demo account allows 2 connections
        // The toast carries the allowed count and the requested count, 2 and 4, and no activity
        // starts.
        assertEquals(hub.getString(R.string.multiple_screens_message, 2, 4), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(hub).nextStartedActivity)
        // Layout 0 fits within the two connections, so it starts the multi-screen activity.
        grid!!.getChildAt(0).performClick()
        val opened = shadowOf(hub).nextStartedActivity
        assertEquals(MultiScreenActivity::class.java.name, opened.component!!.className)
        // Resolving the intent fails unless the activity is declared in the manifest.
        assertNotNull("declared in the manifest", hub.packageManager.resolveActivity(opened, 0))
        // Layout 0 means two screens; the -1 default makes a missing layout extra fail the next
        // check.
        assertEquals(2, opened.getIntExtra("MULTI_SCREEN_COUNT", 0))
        assertEquals(0, opened.getIntExtra("MULTI_SCREEN_LAYOUT_TYPE", -1))

        // Builds the multi-screen activity from the same intent the hub started.
        val screens = Robolectric.buildActivity(MultiScreenActivity::class.java, opened).setup().get()
        // The tile containers use the plain ids 1 and 2, so a fragment at id 2 means both tiles
        // are in place.
        idleUntil { screens.supportFragmentManager.findFragmentById(2) is MultiScreenFragment }
        val tile = screens.findViewById<FrameLayout>(1)
        tile.performClick() // an empty tile opens the channel picker: country, category (both first), channel
        var picker: CategoryWithChannelFragment? = null
        idleUntil {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the picker clicks the first country and category after a delay
            picker = screens.supportFragmentManager.findFragmentById(R.id.fragmentChannelListContainer) as? CategoryWithChannelFragment
            (picker?.view?.findViewById<RecyclerView>(R.id.vgvChannel)?.childCount ?: 0) > 0
        }
        // Clicking the first channel assigns it to tile 1.
        picker!!.requireView().findViewById<RecyclerView>(R.id.vgvChannel).getChildAt(0).performClick()
        var playing: MultiScreenFragment? = null
        // Tile 1's fragment counts as playing once its streamId is non-empty.
        idleUntil { playing = screens.supportFragmentManager.findFragmentById(1) as? MultiScreenFragment; playing?.streamId?.isNotEmpty() == true }
        val player = playing!!.requireView().findViewById<PlayerView>(R.id.exoPlayerMS)
        // The tile plays the provider's live URL for its stream id with the ts extension, and it
        // starts at volume 0.
        assertEquals(PurpleSDK.getLiveTvUrl(playing!!.streamId, "ts"), player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(0f, player.player!!.volume)
        // After a pick, the picker container is hidden again.
        assertEquals(View.GONE, screens.findViewById<View>(R.id.fragmentChannelListContainer).visibility)

        // option(title) clicks the playing tile to show its popup, waits for the five rows, then
        // clicks the row whose text equals that string resource; first() throws if no row matches.
        fun option(title: Int) {
            tile.performClick() // a playing tile opens its options
            val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.layoutPopupRecycler)
            idleUntil { list.childCount == 5 }
            (0 until 5).map { list.getChildAt(it) }.first { it.findViewById<android.widget.TextView>(R.id.txtPopupRowTitle).text == screens.getString(title) }.performClick()
        }
        option(R.string.change_ratio)
        // Change ratio switches the player view to the fill resize mode.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, player.resizeMode)
        option(R.string.full_Screen)
        var full: android.content.Intent? = null
        // Polls for the started activity up to three times. runCatching swallows an idleUntil
        // timeout so a slow read gets more tries, and full keeps the first intent found; if all
        // three tries fail, full stays null and the !! below fails.
        repeat(3) { runCatching { idleUntil { full = full ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; full != null } } } // the channel is read from the database first
        assertEquals(LiveTVPlayerActivity::class.java.name, full!!.component!!.className)
        assertTrue(full!!.getBooleanExtra("IS_MULTI_SCREEN", false))
        // Full screen also stores the tile's channel as the app data's selected model.
        assertEquals(playing!!.streamId, (KoinJavaComponent.get<AppData>(AppData::class.java).selectedModel as LiveChannelModel).stream_id)
        option(R.string.stop_media)
        // Stop media clears the tile's stream id, and the empty tile shows its add button again.
        idleUntil { (screens.supportFragmentManager.findFragmentById(1) as MultiScreenFragment).streamId.isEmpty() }
        assertEquals(View.VISIBLE, screens.supportFragmentManager.findFragmentById(1)!!.requireView().findViewById<View>(R.id.btnAdd).visibility)
    }

    @Test
    fun aLayoutPickedAfterTheTilesAreLaidOutResizesThem() {
        // Carries the same extras the hub sends for layout 0, so the dialog is skipped.
        val opened = android.content.Intent(RuntimeEnvironment.getApplication(), MultiScreenActivity::class.java)
            .putExtra("MULTI_SCREEN_COUNT", 2).putExtra("MULTI_SCREEN_LAYOUT_TYPE", 0)
        val screens = Robolectric.buildActivity(MultiScreenActivity::class.java, opened).setup().get()
        val flow = screens.findViewById<com.video.tv.player.utils.views.FlowLayout>(R.id.flowLayout)
        ShadowLooper.idleMainLooper()
        val sideBySide = flow.getChildAt(0).width // layout 0: the two tiles share the row
        // Only the type changes; one idle pass must be enough for the first tile to widen.
        flow.currentLayoutType = 2 // layout 2: the first tile takes the whole width
        ShadowLooper.idleMainLooper()
        assertTrue("${flow.getChildAt(0).width} > $sideBySide", flow.getChildAt(0).width > sideBySide)
    }
}
