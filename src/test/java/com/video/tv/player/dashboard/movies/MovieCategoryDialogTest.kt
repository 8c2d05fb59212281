package com.video.tv.player.dashboard.movies

import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.dashboard.DashboardActivity
import io.nn.neun.CategoryAdapter
import io.nn.neun.MoviesViewModel
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.io
import com.video.tv.player.player.seedStartChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import standin.startForApp
import standin.stopForApp

/**
 * The film category picker after a provider login and a film fetch: it lists the fixed categories
 * and the provider's, a tap selects one for the films screen, and "Hide category" hides it for good.
 */
@RunWith(RobolectricTestRunner::class)
class MovieCategoryDialogTest {
    private lateinit var server: StandInServer
    private var uid = 0L

    @Before
    fun start() {
        server = startForApp()
        seedStartChain(server, PurpleSDK::fetchVod)
        uid = PurpleSDK.session.connectionInfoModel.uid
    }

    @After
    fun stop() {
        server.stopForApp()
    }

    private fun openDialog(): Pair<BaseFragment, MovieCategoryDialog> {
        val host = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val films = BaseFragment()
        host.addFragment(films, R.id.containerDashboardNew)
        ShadowLooper.idleMainLooper()
        val dialog = MovieCategoryDialog.newInstance()
        dialog.show(films.childFragmentManager, MovieCategoryDialog.TAG)
        ShadowLooper.idleMainLooper()
        idleUntil { grid(dialog).adapter?.itemCount == 6 }
        return films to dialog
    }

    private fun grid(dialog: MovieCategoryDialog): VerticalGridView = dialog.requireView().findViewById(R.id.vgvCategories)

    private fun row(dialog: MovieCategoryDialog, name: String): RecyclerView.ViewHolder {
        val grid = grid(dialog)
        grid.measure(0, 0)
        grid.layout(0, 0, 400, 2000)
        val position = (grid.adapter as CategoryAdapter).currentList.indexOfFirst { it.categoryName == name }
        return grid.findViewHolderForAdapterPosition(position)!!
    }

    @Test
    fun aTappedCategoryIsSelectedForTheFilmsScreen() {
        val (films, dialog) = openDialog()
        val names = (grid(dialog).adapter as CategoryAdapter).currentList.map { it.categoryName }
        assertEquals(listOf("Recently Added", "All Movies", "Recently Watched", "Favourites", "Drama", "Action"), names)

        row(dialog, "Drama").itemView.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("11", (films.getViewModel<MoviesViewModel>().selectedItem.value as CategoryModel).categoryId)
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }
}
