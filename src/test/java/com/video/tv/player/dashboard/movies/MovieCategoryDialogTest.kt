/*
 * Drives MovieCategoryDialog as opened from the films section's category button, after
 * seedStartChain has logged in and fetched films through PurpleSDK::fetchVod. openDialog clicks
 * the button, finds the dialog by its TAG and waits for six rows. grid and row find the category
 * grid and a laid-out row by category name. The hide test long-clicks a row, takes the first
 * option of the latest popup window, and checks both the grid and the stored category.
 */
package com.video.tv.player.dashboard.movies

import android.view.View
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.dashboard.laidOut
import com.video.tv.player.dashboard.openSection
import io.nn.neun.CategoryAdapter
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.io
import com.video.tv.player.player.seedStartChain
import io.nn.neun.DashboardNewType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.StandInRule

/**
 * The films screen's category picker after a provider login and a film fetch: it lists the fixed
 * categories and the provider's, and "Hide category" hides one for good (a tap: MoviesFragmentTest).
 */
@RunWith(RobolectricTestRunner::class)
class MovieCategoryDialogTest {
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server
    /**
     * Read once in start, after seeding, so the database query at the end uses the logged-in
     * connection's uid.
     */
    private var uid = 0L

    @Before
    fun start() {
        seedStartChain(server, PurpleSDK::fetchVod)
        uid = PurpleSDK.session.connectionInfoModel.uid
    }

    private fun openDialog(): MovieCategoryDialog {
        val films = openSection<MoviesFragment>(DashboardNewType.DASH_NEW_MOVIE).second
        films.requireView().findViewById<View>(R.id.btnCategory).performClick()
        ShadowLooper.idleMainLooper()
        // The cast fails if no dialog was added under that TAG.
        val dialog = films.childFragmentManager.findFragmentByTag(MovieCategoryDialog.TAG) as MovieCategoryDialog
        // Six rows: the four fixed categories followed by the provider's two, Drama and Action.
        idleUntil { grid(dialog).adapter?.itemCount == 6 }
        return dialog
    }

    private fun grid(dialog: MovieCategoryDialog): VerticalGridView = dialog.requireView().findViewById(R.id.vgvCategories)

    private fun row(dialog: MovieCategoryDialog, name: String): RecyclerView.ViewHolder {
        val grid = grid(dialog).laidOut()
        // indexOfFirst gives -1 for an unknown name; that position has no view holder, so the !!
        // on the next line throws.
        val position = (grid.adapter as CategoryAdapter).currentList.indexOfFirst { it.categoryName == name }
        return grid.findViewHolderForAdapterPosition(position)!!
    }

    @Test
    fun listsTheFixedCategoriesThenTheProvidersOwn() {
        val dialog = openDialog()
        val names = (grid(dialog).adapter as CategoryAdapter).currentList.map { it.categoryName }
        assertEquals(listOf("Recently Added", "All Movies", "Recently Watched", "Favourites", "Drama", "Action"), names)
    }

    @Test
    fun hideCategoryTakesItOffTheListAndStoresIt() {
        val dialog = openDialog()
        row(dialog, "Action").itemView.performLongClick()
        ShadowLooper.idleMainLooper()
        val options = shadowOf(RuntimeEnvironment.getApplication())
            .latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.layoutPopupRecycler)
        // The popup's list is laid out by hand so its first row has a view holder to click.
        options.measure(0, 0)
        options.layout(0, 0, 400, 400)
        val hide = options.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Hide category", hide.findViewById<TextView>(R.id.txtPopupRowTitle).text)
        hide.performClick()
        ShadowLooper.idleMainLooper()

        // One row fewer after hiding: six becomes five.
        idleUntil { grid(dialog).adapter!!.itemCount == 5 }
        // categoryId "10" is the hidden Action row's id. single fails unless exactly one VOD
        // category with that id is stored for the uid, and the wait ends only when that category
        // is marked hidden.
        idleUntil { io { PurpleSDK.db.categoryDao().getAll(uid, PSStreamType.VOD) }.single { it.categoryId == "10" }.hidden }
    }
}
