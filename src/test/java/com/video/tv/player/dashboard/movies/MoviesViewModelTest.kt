package com.video.tv.player.dashboard.movies

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkcore.purpleSdkKoinModule
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import io.nn.neun.AppDeviceHolder
import io.nn.neun.MoviesViewModel
import io.nn.neun.PrefKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import standin.startForApp
import standin.stopForApp

/** The films screen's data after a provider login and a film fetch: its category list and a category's films. */
@RunWith(RobolectricTestRunner::class)
class MoviesViewModelTest {
    private lateinit var server: StandInServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = startForApp()
        AppDeviceHolder.initialize(app)
        PurpleSDK.initialize(app, false, "English", false)
        stopKoin()
        startKoin { modules(purpleSdkKoinModule) }
        val model = ConnectionInfoModel(domainUrl = server.url(), username = "demo", password = "demo1234")
        model.uid = io { PurpleSDK.db.connectionDao().replaceConnection(model) }
        AppDeviceHolder.put(PrefKeys.PS_KEY_CONNECTION_INFO_MODEL, model)
        PurpleSDK.session.connectionInfoModel = model
        var stored = -1
        PurpleSDK.fetchVod().onResponse { stored = it }.onError { }.execute()
        idleUntil { stored >= 0 }
    }

    @After
    fun stop() {
        stopKoin()
        PurpleSDK.db.close()
        server.stopForApp()
    }

    private fun <T> io(block: () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue("no answer in time", done())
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
        assertEquals(2L, viewModel.count.value)
        viewModel.loadMovies(true, "10", 1)
        idleUntil { viewModel.recentMovies.value != null }
        assertEquals(listOf("Steel Sky", "Night Runner"), viewModel.recentMovies.value!!.map { (it as VodModel).name })
    }
}
