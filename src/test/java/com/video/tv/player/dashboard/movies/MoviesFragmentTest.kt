/*
 * Opens MoviesFragment through openSection and checks what the films section does with the stored
 * catalogue. Picking a category refills the grid, the first card's info and video preview appear
 * after delays, and a card click records the film in AppData and starts MovieSeriesDetailActivity.
 * Tests seed through seedStartChain, passing PurpleSDK::fetchVod when films must be stored, and
 * may add watch history or a parental lock before opening. pick goes through the real category
 * dialog, so every test that uses it also depends on that dialog listing six categories. The last
 * test seeds no films and follows the update button to FetchDataActivity.
 */
package com.video.tv.player.dashboard.movies

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import androidx.media3.ui.PlayerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.google.gson.Gson
import com.video.tv.player.R
import com.video.tv.player.dashboard.laidOut
import com.video.tv.player.dashboard.openSection
import com.video.tv.player.details.MovieSeriesDetailActivity
import com.video.tv.player.fetchdata.FetchDataActivity
import com.video.tv.player.models.FetchDataModel
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.seedStartChain
import com.video.tv.player.utils.AppData
import io.nn.neun.CategoryAdapter
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DashboardNewType
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.StandInRule

/** The films section in the home screen's container, after a provider login. */
@RunWith(RobolectricTestRunner::class)
class MoviesFragmentTest {
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server
    /**
     * Looked up from Koin on each access; the tests read selectedModel from it after a card click.
     */
    private val appData get() = KoinJavaComponent.get<AppData>(AppData::class.java)

    private fun open() = openSection<MoviesFragment>(DashboardNewType.DASH_NEW_MOVIE)

    /**
     * The grid is taken as the first child of frameList rather than by its own id, so the cast
     * fails if anything else sits first in that frame.
     */
    private fun MoviesFragment.grid() = requireView().findViewById<FrameLayout>(R.id.frameList).getChildAt(0) as VerticalGridView

    private fun MoviesFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** Picks [category] in the category dialog the section's category button opens. */
    private fun MoviesFragment.pick(category: String) {
        requireView().findViewById<View>(R.id.btnCategory).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = childFragmentManager.findFragmentByTag(MovieCategoryDialog.TAG) as MovieCategoryDialog
        val categories = dialog.requireView().findViewById<VerticalGridView>(R.id.vgvCategories)
        // Waits for all six categories before looking up the name, so a row that has not loaded
        // yet is not mistaken for one that is absent.
        idleUntil { categories.adapter?.itemCount == 6 }
        val index = (categories.adapter as CategoryAdapter).currentList.indexOfFirst { it.categoryName == category }
        // laidOut runs before the lookup so the chosen row has a view holder to click.
        categories.laidOut().findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    @Test
    fun aCategoryPickedListsItsFilmsFocusPreviewsTheFilmAndAClickOpensTheDetails() {
        seedStartChain(server, PurpleSDK::fetchVod)
        val (host, fragment) = open()
        // Three films are listed before any pick; picking Action leaves its two.
        idleUntil { fragment.grid().adapter?.itemCount == 3 }

        fragment.pick("Action")
        idleUntil { fragment.grid().adapter?.itemCount == 2 }
        assertEquals("Action", fragment.text(R.id.txtCategoryTitle))
        // Half a second after the grid fills, it reports its first card (the newest) as focused: its info from
        // the provider, 2 s later its preview.
        idleUntil(clockMs = 100) { fragment.text(R.id.txtTitle) == "Steel Sky" }
        idleUntil { fragment.text(R.id.txtDescription) == "Pilots test a new aircraft." }
        // A rebind of the focused card restarts the 2 s.
        val container = fragment.requireView().findViewById<FrameLayout>(R.id.playerContainer)
        // The preview is added to playerContainer only after the focus report and its delay, so
        // this wait allows a longer clock.
        idleUntil(clockMs = 500) { container.childCount > 0 }
        val preview = container.getChildAt(0) as PlayerView
        // Stream 203 is the first card's film; the preview must play the URL that
        // PurpleSDK.getMovieUrl builds for 203 with mp4.
        assertEquals(PurpleSDK.getMovieUrl("203", "mp4"), preview.player?.currentMediaItem?.localConfiguration?.uri.toString())

        // The click goes to clRowMovieSeries inside the card, not to the card's root view.
        fragment.grid().laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.clRowMovieSeries).performClick()
        // nextStartedActivity takes the intent off Robolectric's queue of started activities.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(MovieSeriesDetailActivity::class.java.name, started.component!!.className)
        assertEquals(PSStreamType.VOD, started.getSerializableExtra("STREAM_TYPE"))
        assertEquals("203", (appData.selectedModel as VodModel).stream_id)
    }

    @Test
    fun inRecentlyWatchedAFilmOfALockedCategoryOpensItsDetailsOnlyAfterThePin() {
        seedStartChain(server, PurpleSDK::fetchVod)
        // A parental password is stored and VOD category 10 is locked; waiting on the callback
        // ensures the lock is written before the section opens.
        AppDeviceHolder.put(PrefKeys.KEY_PARENTAL_CONTROL_PWD, "1234")
        // Film 201 is the only watched film, and it sits in the category locked below.
        PurpleSDK.db.history().saveHistory(HistoryModel(stream_type = PSStreamType.VOD, stream_id = "201", last_watch_at = "1"))
        var locked = false
        PurpleSDK.db.category().setParentalControl(CategoryModel(categoryId = "10", streamType = PSStreamType.VOD), true) { locked = true }
        idleUntil { locked }
        val (host, fragment) = open()
        idleUntil { fragment.grid().adapter?.itemCount == 3 }

        fragment.pick("Recently Watched")
        idleUntil { fragment.grid().adapter?.itemCount == 1 }
        val card = fragment.grid().laidOut().findViewHolderForAdapterPosition(0)!!.itemView
        // The card shows the lock inside Recently Watched, because the lock follows the film's own
        // category.
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.llLock).visibility)
        card.findViewById<View>(R.id.clRowMovieSeries).performClick()
        // No activity has started yet: the click opened the PIN dialog instead.
        assertNull(shadowOf(host).peekNextStartedActivity())
        val pin = ShadowDialog.getLatestDialog()
        pin.findViewById<EditText>(R.id.edtPassword).setText("1234")
        pin.findViewById<View>(R.id.btnSubmit).performClick()
        // Only after the matching PIN does the details screen start, with film 201 selected.
        assertEquals(MovieSeriesDetailActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertEquals("201", (appData.selectedModel as VodModel).stream_id)
    }

    @Test
    fun recentlyWatchedListsTheLastWatchedFilmFirst() {
        seedStartChain(server, PurpleSDK::fetchVod)
        PurpleSDK.db.history().saveHistory(HistoryModel(stream_type = PSStreamType.VOD, stream_id = "201", last_watch_at = "1"))
        // 203 gets the larger last_watch_at, so it must be at position 0 even though it was saved
        // second.
        PurpleSDK.db.history().saveHistory(HistoryModel(stream_type = PSStreamType.VOD, stream_id = "203", last_watch_at = "2"))
        val (_, fragment) = open()
        idleUntil { fragment.grid().adapter?.itemCount == 3 }

        fragment.pick("Recently Watched")
        idleUntil { fragment.grid().adapter?.itemCount == 2 }
        fragment.grid().laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.clRowMovieSeries).performClick()
        assertEquals("203", (appData.selectedModel as VodModel).stream_id)
    }

    @Test
    fun withoutStoredFilmsUpdateFetchesTheFilms() {
        // No fetch function is passed, so no films are stored and the section shows its update
        // button.
        seedStartChain(server)
        val (host, fragment) = open()
        val update = fragment.requireView().findViewById<TextView>(R.id.txtUpdateContentButton)
        idleUntil { update.isShown }
        assertEquals(fragment.getString(R.string.update_movies), update.text.toString())

        update.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(FetchDataActivity::class.java.name, started.component!!.className)
        // The FETCH_DATA_MODEL extra is a Gson JSON string, and its mediaType must equal VOD's
        // toString().
        assertEquals(PSStreamType.VOD.toString(), Gson().fromJson(started.getStringExtra("FETCH_DATA_MODEL"), FetchDataModel::class.java).mediaType)
    }
}
