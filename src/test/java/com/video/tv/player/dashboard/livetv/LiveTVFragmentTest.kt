/*
 * Tests the live TV section opened in the dashboard as the hub's button opens it, after a login
 * seeded with live channels and the guide fetched. open() builds the section and keeps the host
 * for checking started intents, grid() waits for the channel grid in frameList and lays it out,
 * and pickCategory() clicks a category by name in the picker dialog. The tests cover the first
 * pick, the preview and playing a channel; a category locked in settings with PIN entry and the
 * large-font column count; moving from an empty category to a full one and the picker's country;
 * and clearing recently watched plus the fetch and guide buttons.
 */
package com.video.tv.player.dashboard.livetv

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.google.gson.Gson
import com.video.tv.player.R
import com.video.tv.player.dashboard.epg.EpgViewActivity
import com.video.tv.player.dashboard.new_ui.DashboardNewActivity
import com.video.tv.player.dashboard.laidOut
import com.video.tv.player.dashboard.openSection
import com.video.tv.player.dashboard.settings.SettingFragment
import com.video.tv.player.fetchdata.FetchDataActivity
import com.video.tv.player.models.FetchDataModel
import com.video.tv.player.player.LiveTVPlayerActivity
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.seedStartChain
import com.video.tv.player.utils.AppData
import io.nn.neun.AppDeviceHolder
import io.nn.neun.CategoryAdapter
import io.nn.neun.DashboardNewType
import io.nn.neun.HiddenCategoryAdapter
import io.nn.neun.LiveTvAdapter
import io.nn.neun.PrefKeys
import io.nn.neun.PreferenceKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import standin.StandInRule

/**
 * The live TV section in the dashboard's container, after a provider login and a live TV and
 * guide fetch: picker, channel grid, preview with the programme on now, and what a click opens.
 */
@RunWith(RobolectricTestRunner::class)
class LiveTVFragmentTest {
    /**
     * Supplies the server that the start chain is seeded on.
     */
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server
    /**
     * Set by open(); the started activities are read from it.
     */
    private lateinit var host: DashboardNewActivity

    @Before
    fun start() {
        // Stores UK and US as the countries shown in the picker.
        PurpleSDK.saveCountriesData(listOf("UK", "US"))
        // Login with live channels and the guide fetched at start.
        seedStartChain(server, PurpleSDK::fetchLiveTv, PurpleSDK::fetchEpg)
    }

    /** Opens the section as the hub's live TV button does. */
    private fun open(): LiveTVFragment {
        val (section, fragment) = openSection<LiveTVFragment>(DashboardNewType.DASH_NEW_LIVE_TV)
        host = section
        ShadowLooper.idleMainLooper()
        return fragment
    }

    /**
     * Advances the main looper by millis, running the tasks that come due in that time.
     */
    private fun pass(millis: Long) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

    private fun grid(fragment: LiveTVFragment): VerticalGridView {
        // The grid is added as frameList's first child once channels load; each pass advances 100
        // ms.
        idleUntil { pass(100); (fragment.requireView().findViewById<View>(R.id.frameList) as? ViewGroup)?.getChildAt(0) is VerticalGridView }
        val grid = fragment.requireView().findViewById<ViewGroup>(R.id.frameList).getChildAt(0) as VerticalGridView
        // measure(0, 0) passes unspecified specs, and the layout at 1400 by 800 creates the view
        // holders that the tests look up by position.
        grid.measure(0, 0)
        grid.layout(0, 0, 1400, 800)
        return grid
    }

    private fun pickCategory(fragment: LiveTVFragment, name: String) {
        // The picker must already be showing; the cast throws otherwise.
        val dialog = fragment.childFragmentManager.findFragmentByTag(LiveTvCategoryDialog.TAG) as LiveTvCategoryDialog
        val categories = dialog.requireView().findViewById<VerticalGridView>(R.id.vgvCategories)
        idleUntil { pass(100); (categories.adapter?.itemCount ?: 0) > 0 }
        categories.measure(0, 0)
        categories.layout(0, 0, 600, 2000)
        // indexOfFirst gives -1 for an unknown name, and the !! on the view holder then fails.
        val position = (categories.adapter as CategoryAdapter).currentList.indexOfFirst { it.categoryName == name }
        categories.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun firstPickShowsItsChannelsAndTheFocusedOnePreviewsWithItsProgrammeThenPlays() {
        val fragment = open()
        // No default category yet: the picker opens by itself.
        idleUntil { pass(100); fragment.childFragmentManager.findFragmentByTag(LiveTvCategoryDialog.TAG) != null }
        pickCategory(fragment, "UK | News")

        // The first pick is stored as the default category.
        assertEquals("UK | News", AppDeviceHolder.getDefaultCategory().categoryName)
        val grid = grid(fragment)
        idleUntil { pass(100); grid.adapter?.itemCount == 2 }
        // The screen's scroll behaviour (a zero duration) leaves the grid without item animations.
        assertNull(grid.itemAnimator)
        // Seven columns with the default font size; the large font gives five in the next test.
        assertEquals(7, fragment.gridColumns)
        assertEquals("UK | News", fragment.requireView().findViewById<TextView>(R.id.txtCategory).text)

        // The first channel is focused after the grid is shown; its preview starts 2 s later.
        pass(600)
        val header = fragment.requireView().findViewById<View>(R.id.includeLiveTvDesc)
        idleUntil { pass(100); header.findViewById<TextView>(R.id.txtChannelName).text == "Harbour News" }
        // The programme on now depends on the clock, so any of the three guide entries is
        // accepted.
        val now = setOf("Morning Bulletin", "Business Hour", "World Report")
        idleUntil { pass(100); header.findViewById<TextView>(R.id.txtProgramTitle).text.toString() in now }
        assertEquals(View.VISIBLE, header.findViewById<View>(R.id.ivLiveTag).visibility)
        // Waits past the 2 s delay before the preview starts.
        pass(2100)
        val preview = fragment.requireView().findViewById<ViewGroup>(R.id.playerContainer).getChildAt(0) as PlayerView
        // The preview plays channel 101, Harbour News, as a ts live URL.
        assertEquals(PurpleSDK.getLiveTvUrl("101", "ts"), preview.player?.currentMediaItem?.localConfiguration?.uri.toString())

        // Clicking the channel starts the full player and stores the channel as the selected
        // model.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // peek leaves the intent in place for nextStartedActivity on the next line to consume.
        idleUntil { pass(100); shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(LiveTVPlayerActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        assertEquals("101", (KoinJavaComponent.get<AppData>(AppData::class.java).selectedModel as LiveChannelModel).stream_id)
    }

    @Test
    fun aChannelOfACategoryLockedInSettingsAsksForThePinInAllChannelsAndTheLargeFontHasFiveColumns() {
        // Large font and a stored PIN of 1234; with All Channels stored as the default, the
        // section opens straight on its channels.
        AppDeviceHolder.put(PrefKeys.KEY_FONT_SIZE, "LARGE")
        AppDeviceHolder.put(PrefKeys.KEY_PARENTAL_CONTROL_PWD, "1234")
        AppDeviceHolder.saveCategory(PreferenceKey.KEY_DEFAULT_CATEGORY_LIVE_TV, CategoryModel("All Channels", PSStreamType.LIVE))
        // "UK | Sports" locked from the hub's parental lock entry.
        val settings = openSection<SettingFragment>(DashboardNewType.DASH_NEW_SETTINGS_OPEN_PARENTAL_LOCK).first
        val lockRows = settings.findViewById<RecyclerView>(R.id.vgvPCLiveTv)
        idleUntil { pass(100); (lockRows.adapter?.itemCount ?: 0) > 0 }
        val lockList = { (lockRows.adapter as HiddenCategoryAdapter).currentList }
        val sports = lockList().indexOfFirst { it.categoryName == "UK | Sports" }
        // Clicking the row locks the category; the wait confirms that parental_control became
        // true.
        lockRows.laidOut().findViewHolderForAdapterPosition(sports)!!.itemView.performClick()
        idleUntil { pass(100); lockList()[sports].parental_control }

        val fragment = open()
        val grid = grid(fragment)
        // All Channels lists four channels.
        idleUntil { pass(100); grid.adapter?.itemCount == 4 }
        assertEquals(5, fragment.gridColumns)
        val adapter = grid.adapter as LiveTvAdapter
        // Channel 103 is looked up by stream id; it belongs to the locked category and shows the
        // lock icon.
        val locked = adapter.channels.indexOfFirst { (it as LiveChannelModel).stream_id == "103" }
        val row = grid.findViewHolderForAdapterPosition(locked)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.llLock).visibility)

        row.performClick()
        ShadowLooper.idleMainLooper()
        // The click starts nothing and shows a PIN dialog instead.
        assertNull(shadowOf(host).peekNextStartedActivity())
        val pin = ShadowDialog.getLatestDialog()
        // A wrong PIN gives a toast, keeps the dialog open and still starts nothing.
        pin.findViewById<EditText>(R.id.edtPassword).setText("0000")
        pin.findViewById<View>(R.id.btnSubmit).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(host.getString(R.string.please_enter_correct_password), ShadowToast.getTextOfLatestToast())
        assertTrue(pin.isShowing)
        assertNull(shadowOf(host).peekNextStartedActivity())
        // The correct PIN lets the player start.
        pin.findViewById<EditText>(R.id.edtPassword).setText("1234")
        pin.findViewById<View>(R.id.btnSubmit).performClick()
        idleUntil { pass(100); shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(LiveTVPlayerActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }

    @Test
    fun afterAnEmptyCategoryAFullOneShowsItsChannelsAndTheReopenedPickerListsTheCurrentCategorysCountry() {
        // UK | News with id 1 is stored as the default, so the picker does not open by itself.
        AppDeviceHolder.saveCategory(PreferenceKey.KEY_DEFAULT_CATEGORY_LIVE_TV, CategoryModel("UK | News", PSStreamType.LIVE).apply { categoryId = "1" })
        val fragment = open()
        grid(fragment)
        val view = fragment.requireView()
        // reopen presses the category button, waits for the picker's categories and lays out the
        // countries list. It returns the name of the single selected country with the category
        // names; single throws if no country, or more than one, is selected.
        val reopen = {
            view.findViewById<View>(R.id.btnCategory).performClick()
            ShadowLooper.idleMainLooper()
            val picker = (fragment.childFragmentManager.findFragmentByTag(LiveTvCategoryDialog.TAG) as LiveTvCategoryDialog).requireView()
            val categories = picker.findViewById<VerticalGridView>(R.id.vgvCategories)
            idleUntil { pass(100); (categories.adapter?.itemCount ?: 0) > 0 }
            val countries = picker.findViewById<VerticalGridView>(R.id.vgvCountries).laidOut()
            val country = (0 until countries.adapter!!.itemCount).map { countries.findViewHolderForAdapterPosition(it)!!.itemView }
                .single { it.isSelected }.findViewById<TextView>(R.id.txtCountryName).text.toString()
            country to (categories.adapter as CategoryAdapter).currentList.map { it.categoryName }
        }
        reopen()
        pickCategory(fragment, "Favourites")
        // Favourites is empty here, so the no-data message shows.
        idleUntil { pass(100); view.findViewById<View>(R.id.txtNoDataMsg).isShown }
        assertEquals("No channel found", view.findViewById<TextView>(R.id.txtNoDataMsg).text)

        // Reopened on "Favourites": its list is ALL's, with no country pressed.
        assertEquals("ALL", reopen().first)
        pickCategory(fragment, "UK | News")
        val grid = grid(fragment)
        idleUntil { pass(100); grid.adapter?.itemCount == 2 }
        assertTrue(grid.isShown)
        assertFalse(view.findViewById<View>(R.id.txtNoDataMsg).isShown)

        // Back on UK | News, the picker selects UK and lists only UK's two categories.
        assertEquals("UK" to listOf("UK | News", "UK | Sports"), reopen())
    }

    @Test
    fun clearingRecentlyWatchedEmptiesItAndTheButtonsOpenTheLiveFetchAndTheGuide() {
        AppDeviceHolder.saveCategory(PreferenceKey.KEY_DEFAULT_CATEGORY_LIVE_TV, CategoryModel("UK | News", PSStreamType.LIVE).apply { categoryId = "1" })
        // One live history entry, for channel 102, fills Recently Watched.
        PurpleSDK.db.history().saveHistory(HistoryModel(stream_type = PSStreamType.LIVE, stream_id = "102", last_watch_at = "1"))
        val fragment = open()
        grid(fragment)
        // A default category is stored, so the picker is opened with its button.
        fragment.requireView().findViewById<View>(R.id.btnCategory).performClick()
        ShadowLooper.idleMainLooper()
        pickCategory(fragment, "Recently Watched")
        val grid = grid(fragment)
        // The grid holds the one history entry.
        idleUntil { pass(100); grid.adapter?.itemCount == 1 }
        val clear = fragment.requireView().findViewById<View>(R.id.btnClearAll)
        assertEquals(View.VISIBLE, clear.visibility)

        // Clear all removes the stored live history as well as the grid's content.
        clear.performClick()
        idleUntil { pass(100); fragment.requireView().findViewById<View>(R.id.txtNoDataMsg).visibility == View.VISIBLE }
        assertEquals("No channel found", fragment.requireView().findViewById<TextView>(R.id.txtNoDataMsg).text)
        var history: List<HistoryModel>? = null
        // The history is read through a callback; the wait below covers its answer.
        PurpleSDK.db.history().getLastPlayedList(PSStreamType.LIVE) { history = it }
        idleUntil { history != null }
        assertTrue(history!!.isEmpty())

        // Update starts the fetch screen with a JSON FetchDataModel for LIVE only, with
        // isRefreshAll false.
        fragment.requireView().findViewById<View>(R.id.btnUpdateLiveTv).performClick()
        val fetch: Intent = shadowOf(host).nextStartedActivity
        assertEquals(FetchDataActivity::class.java.name, fetch.component?.className)
        val model = Gson().fromJson(fetch.getStringExtra("FETCH_DATA_MODEL"), FetchDataModel::class.java)
        assertEquals(PSStreamType.LIVE.name, model.mediaType)
        assertFalse(model.isRefreshAll)

        // The guide button opens the EPG view.
        fragment.requireView().findViewById<View>(R.id.btnEpgGuide).performClick()
        assertEquals(EpgViewActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }
}
