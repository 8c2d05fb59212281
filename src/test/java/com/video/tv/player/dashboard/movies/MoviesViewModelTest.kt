/*
 * Runs MoviesViewModel after a seeded login and film fetch, waiting on each LiveData until it
 * holds a value. The category list begins with the four fixed entries, followed by the provider's
 * two. Category "10" counts two films, and loading it fills recentMovies with "Steel Sky" before
 * "Night Runner".
 */
package com.video.tv.player.dashboard.movies

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import io.nn.neun.MoviesViewModel
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.seedStartChain
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInRule

/** The films screen's data after a provider login and a film fetch: its category list and a category's films. */
@RunWith(RobolectricTestRunner::class)
class MoviesViewModelTest {
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server

    @Before
    fun start() {
        seedStartChain(server, PurpleSDK::fetchVod)
    }

    @Test
    fun categoriesBeginWithTheFixedOnesAndACategoryCountsAndListsItsFilms() {
        val viewModel = MoviesViewModel()
        viewModel.loadCategories()
        idleUntil { viewModel.categoryList.value != null }
        assertEquals(
            listOf("Recently Added", "All Movies", "Recently Watched", "Favourites", "Drama", "Action"),
            viewModel.categoryList.value!!.map { it.categoryName }
        )

        viewModel.loadCount("10")
        idleUntil { viewModel.count.value != null }
        // count holds a Long, so the expected value is 2L; an Int 2 would not be equal to it.
        assertEquals(2L, viewModel.count.value)
        viewModel.loadMovies(true, "10", 1)
        idleUntil { viewModel.recentMovies.value != null }
        assertEquals(listOf("Steel Sky", "Night Runner"), viewModel.recentMovies.value!!.map { (it as VodModel).name })
    }
}
