/*
 * Before each test, logs in against the rule's server, saves two countries and runs a live TV
 * fetch. Each test then shows LiveTvCategoryDialog from a fragment and taps a category row. Koin
 * is restarted with the SDK and app modules so the dialog's dependencies resolve. The connection
 * is stored in the database, in AppDeviceHolder and in the SDK session, so the fetch and the
 * dialog use the same uid. The test reads the country and category grids, clicks one row, and
 * checks the saved default, the listener's list and that the dialog has gone.
 */
package com.video.tv.player.dashboard.livetv

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.VerticalGridView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkcore.purpleSdkKoinModule
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.video.tv.player.R
import com.video.tv.player.player.idleUntil
import io.nn.neun.AppDeviceHolder
import io.nn.neun.AppKoinModules
import io.nn.neun.CategorySelectionListener
import io.nn.neun.PrefKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.StandInRule

/**
 * After a live TV fetch the picker lists the countries, opens "ALL" by itself, and the first
 * category picked becomes the saved default and reaches the screen that opened the picker.
 */
@RunWith(RobolectricTestRunner::class)
class LiveTvCategoryDialogTest {
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppDeviceHolder.initialize(app)
        PurpleSDK.initialize(app, false, "English", false)
        // startKoin fails while a global Koin context is running, so any earlier one is stopped
        // first.
        stopKoin()
        startKoin { modules(purpleSdkKoinModule, AppKoinModules.getAppModule()) }
        val model = ConnectionInfoModel(domainUrl = server.url(), username = "demo", password = "demo1234")
        // The insert runs on Dispatchers.IO inside runBlocking, and the value replaceConnection
        // returns becomes the model's uid before the model is shared.
        model.uid = runBlocking { withContext(Dispatchers.IO) { PurpleSDK.db.connectionDao().replaceConnection(model) } }
        AppDeviceHolder.put(PrefKeys.PS_KEY_CONNECTION_INFO_MODEL, model)
        PurpleSDK.session.connectionInfoModel = model
        PurpleSDK.saveCountriesData(listOf("UK", "US"))
        // -1 means no response yet; onResponse stores the response, and any value of 0 or more
        // meets the wait's condition, while onError leaves -1 in place so the condition stays
        // false.
        var stored = -1
        PurpleSDK.fetchLiveTv().onResponse { stored = it }.onError { }.execute()
        idleUntil(clockMs = 600) { stored >= 0 }
    }

    @After
    fun stop() {
        // Stopping Koin and closing the database leave nothing behind for the next test's start,
        // which builds both again.
        stopKoin()
        PurpleSDK.db.close()
    }

    @Test
    fun firstPickBecomesTheDefaultCategory() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Fragment()
        // commitNow attaches the host at once, so its childFragmentManager can show the dialog
        // further down.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val picked = mutableListOf<Any>()
        val dialog = LiveTvCategoryDialog.newInstance(false, false)
        dialog.setCategorySelectionListener(object : CategorySelectionListener {
            override fun onItemSelected(any: Any) {
                picked += any
            }

            // Only onItemSelected is recorded; category changes are ignored here.
            override fun onCategoryChanged(model: CategoryModel?) {}
        })
        dialog.show(host.childFragmentManager, LiveTvCategoryDialog.TAG)
        ShadowLooper.idleMainLooper()
        val root = dialog.requireView()
        val categories = root.findViewById<VerticalGridView>(R.id.vgvCategories)
        val countries = root.findViewById<VerticalGridView>(R.id.vgvCountries)
        idleUntil(clockMs = 600) { countries.adapter != null }
        // The category grid counts as ready only once its adapter has rows, not merely once an
        // adapter is set.
        idleUntil(clockMs = 600) { (categories.adapter?.itemCount ?: 0) > 0 }

        assertEquals("Select default category", root.findViewById<TextView>(R.id.txtTitle).text)
        // Four country rows although only two countries were saved, so the list holds more entries
        // than the saved names.
        assertEquals(4, countries.adapter!!.itemCount)
        assertEquals(7, categories.adapter!!.itemCount)
        // The grid is measured and laid out by hand so RecyclerView creates view holders; without
        // this, findViewHolderForAdapterPosition returns null and the !! throws. Row 5 is "UK |
        // Sports".
        categories.measure(0, 0); categories.layout(0, 0, 600, 2000)
        categories.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("UK | Sports", AppDeviceHolder.getDefaultCategory().categoryName)
        assertEquals(listOf("UK | Sports"), picked.map { (it as CategoryModel).categoryName })
        // The pick also dismisses the dialog.
        assertFalse(dialog.isAdded)
    }
}
