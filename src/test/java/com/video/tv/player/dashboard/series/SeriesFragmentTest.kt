/*
 * Drives the series section of the home screen after seedStartChain. In the first test, the genre
 * dialog lists the categories sorted by name; picking one narrows the grid and sets the title, and
 * a series click opens its details with SERIES as the stream type. In the second test, no series
 * are seeded, so the update button shows and starts FetchDataActivity for series.
 */
package com.video.tv.player.dashboard.series

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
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
import io.nn.neun.DashboardNewType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.StandInRule

/** The series section in the home screen's container, after a provider login. */
@RunWith(RobolectricTestRunner::class)
class SeriesFragmentTest {
    @get:Rule val standIn = StandInRule()
    /**
     * A getter, so the rule's server is read at test time, after the rule has been applied.
     */
    private val server get() = standIn.server

    private fun open() = openSection<SeriesFragment>(DashboardNewType.DASH_NEW_SERIES)

    /**
     * The grid is added to frameList at run time. This takes its first child and fails with a cast
     * error if that child is something else.
     */
    private fun SeriesFragment.grid() = requireView().findViewById<FrameLayout>(R.id.frameList).getChildAt(0) as VerticalGridView

    @Test
    fun aGenrePickedInTheDialogListsItsSeriesAndAClickOpensTheDetails() {
        // Seeds the series fetch only: two series in three genres.
        seedStartChain(server, PurpleSDK::fetchSeries)
        val (host, fragment) = open()
        idleUntil { fragment.grid().adapter?.itemCount == 2 }

        fragment.requireView().findViewById<View>(R.id.btnGenre).performClick()
        ShadowLooper.idleMainLooper()
        // The genre dialog is shown in the fragment's child manager under its TAG. The idle before
        // this lets the show transaction commit.
        val dialog = fragment.childFragmentManager.findFragmentByTag(SeriesCategoryDialog.TAG) as SeriesCategoryDialog
        val genres = dialog.requireView().findViewById<VerticalGridView>(R.id.vgvCategories)
        idleUntil { genres.adapter?.itemCount == 3 }
        assertEquals(listOf("Comedy", "Crime", "Drama"), (genres.adapter as CategoryAdapter).currentList.map { it.categoryName })
        // laidOut() is called before looking up position 0, so that a view holder exists to click.
        genres.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // Picking Comedy, the first genre, leaves one series, and the category title shows that
        // genre.
        idleUntil { fragment.grid().adapter?.itemCount == 1 }
        assertEquals("Comedy", fragment.requireView().findViewById<TextView>(R.id.txtCategoryTitle).text.toString())
        fragment.grid().laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.clRowMovieSeries).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(MovieSeriesDetailActivity::class.java.name, started.component!!.className)
        assertEquals(PSStreamType.SERIES, started.getSerializableExtra("STREAM_TYPE"))
        // The clicked series is stored in the AppData instance from Koin before the details start,
        // so its series_id can be read here.
        assertEquals("302", (KoinJavaComponent.get<AppData>(AppData::class.java).selectedModel as SeriesModel).series_id)
    }

    @Test
    fun withoutStoredSeriesUpdateFetchesTheSeries() {
        // No fetch is seeded, so the section has no stored series and shows the update button
        // instead of a list.
        seedStartChain(server)
        val (host, fragment) = open()
        val update = fragment.requireView().findViewById<TextView>(R.id.txtUpdateContentButton)
        // isShown is true only when the view and every ancestor are visible and attached.
        idleUntil { update.isShown }

        update.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(FetchDataActivity::class.java.name, started.component!!.className)
        // The extra holds the model as JSON. Its mediaType is the string form of
        // PSStreamType.SERIES.
        val model = Gson().fromJson(started.getStringExtra("FETCH_DATA_MODEL"), FetchDataModel::class.java)
        assertEquals(PSStreamType.SERIES.toString(), model.mediaType)
    }
}
