/*
 * Seeds a provider login with live and film data fetched. It then opens either a settings-menu
 * category page or the parental-lock page in the settings section, and waits until that page's
 * list has rows. Tests click rows by adapter position and check the result in the saved preference
 * or in the category table, read through the SDK's callback query. They poll with idleUntil
 * because those writes land asynchronously. The refresh test sets AppData.isRefreshing before
 * clicking, to show that the page refuses the change.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.dashboard.openSection
import com.video.tv.player.dashboard.settings.SettingFragment
import com.video.tv.player.dashboard.settings.openSettingsPage
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.seedStartChain
import com.video.tv.player.utils.AppData
import io.nn.neun.AppDeviceHolder
import io.nn.neun.CategoryType
import io.nn.neun.DashboardNewType
import io.nn.neun.HiddenCategoryAdapter
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.StandInRule

/**
 * The category pages of the settings over the fetched categories: the default live one is saved,
 * a hidden one leaves the sections' lists, the films tab lists the films' categories, a locked one
 * is flagged for the PIN; nothing changes while the data is being refreshed.
 */
@RunWith(RobolectricTestRunner::class)
class HiddenCategorySettingFragmentTest {
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server
    private lateinit var rows: RecyclerView

    @Before
    fun seed() {
        seedStartChain(server, PurpleSDK::fetchLiveTv, PurpleSDK::fetchVod)
        AppDeviceHolder.put(PrefKeys.KEY_LAST_REFRESH_DATA_TIME, System.currentTimeMillis())
    }

    /** The page of [type] as the settings menu opens it; the parental locks as the settings section opens them at 11. */
    private fun open(type: CategoryType) {
        // Only DEFAULT_SELECTION and HIDDEN go through the settings menu. Every other type,
        // PARENTAL among them, opens the settings section with the parental-lock event. first
        // keeps the host activity.
        val host = when (type) {
            CategoryType.DEFAULT_SELECTION -> openSettingsPage<HiddenCategorySettingFragment>(R.string.default_category)
            CategoryType.HIDDEN -> openSettingsPage<HiddenCategorySettingFragment>(R.string.hide_categories)
            else -> openSection<SettingFragment>(DashboardNewType.DASH_NEW_SETTINGS_OPEN_PARENTAL_LOCK)
        }.first
        // Runs pending main-looper work so the page's posted setup runs before the list is looked
        // up.
        ShadowLooper.idleMainLooper()
        rows = host.findViewById(R.id.vgvPCLiveTv)
        // Waits for both an adapter with items and attached child views. row() needs view holders,
        // and those exist only once children are laid out.
        idleUntil { (rows.adapter?.itemCount ?: 0) > 0 && rows.childCount > 0 }
    }

    /**
     * findViewHolderForAdapterPosition returns only holders that are laid out, so a position off
     * screen makes this throw on !!.
     */
    private fun row(position: Int): View = rows.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Collects the category table's rows for type through the query's callback and waits until it
     * has run. Callers therefore see the table as it stands after earlier clicks.
     */
    private fun categories(type: PSStreamType = PSStreamType.LIVE): List<CategoryModel> {
        var all: List<CategoryModel>? = null
        PurpleSDK.db.category().getAllCategory(type) { all = it }
        idleUntil { all != null }
        return all!!
    }

    @Test
    fun defaultCategoryIsSaved() {
        open(CategoryType.DEFAULT_SELECTION)
        // Position 0 is the Recently Added entry. The test expects the first category from the
        // table at position 4, after the entries placed before the fetched ones.
        assertEquals("Recently Added", row(0).findViewById<TextView>(R.id.txtPCCategoryName).text.toString())
        val first = categories().first().categoryName

        row(4).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(first, AppDeviceHolder.getDefaultCategory().categoryName)
        // The selected state of the row's imgPCLock is what marks the chosen default.
        assertTrue(row(4).findViewById<View>(R.id.imgPCLock).isSelected)
    }

    @Test
    fun hiddenAndLockedCategories() {
        val shown = categories()
        open(CategoryType.HIDDEN)
        row(0).performClick()
        // Hiding the first row must drop exactly one category from what getAllCategory returns for
        // live TV.
        idleUntil { categories().size == shown.size - 1 }
        rows.rootView.findViewById<View>(R.id.tabMovie).performClick()
        val films = categories(PSStreamType.VOD).map { it.categoryName }
        // The films tab must replace the adapter's list with the film categories, compared by name
        // and in table order.
        idleUntil { (rows.adapter as HiddenCategoryAdapter).currentList.map { it.categoryName } == films }
        rows.rootView.findViewById<View>(R.id.layoutRecentlyWatch).performClick()
        assertTrue(AppDeviceHolder.getBoolean(PrefKeys.KEY_HIDE_RECENTLY_WATCH_CONTENT))

        // Reopening with PARENTAL takes the else branch of open, which also points rows at the
        // lock page's list.
        open(CategoryType.PARENTAL)
        row(1).performClick()
        // The test expects row 1 of the lock list to be the second live category read before
        // anything was hidden. That category is matched by id until its parental flag turns on.
        idleUntil { categories().single { it.categoryId == shown[1].categoryId }.parental_control }
    }

    @Test
    fun nothingChangesWhileDataIsRefreshed() {
        val shown = categories().size
        open(CategoryType.HIDDEN)
        // Set on the AppData singleton after the page is open, so the click meets a refresh in
        // progress.
        GlobalContext.get().get<AppData>().isRefreshing = true
        row(0).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(rows.context.getString(R.string.data_refresh_alert_msg), ShadowToast.getTextOfLatestToast())
        // The count read before opening must be unchanged, showing the click hid nothing.
        assertEquals(shown, categories().size)
    }
}
