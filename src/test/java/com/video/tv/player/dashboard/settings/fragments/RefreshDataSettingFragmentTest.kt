/*
 * Seeds a login with only live TV fetched, opens the refresh page, and checks that only live TV
 * shows a last-fetch time. Clicking the live row must start FetchDataActivity with a Gson-encoded
 * FetchDataModel. The test decodes that model, builds the fetch activity from the same intent, and
 * waits until it finishes itself.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.view.View
import android.widget.TextView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.google.gson.Gson
import com.video.tv.player.R
import com.video.tv.player.dashboard.settings.openSettingsPage
import com.video.tv.player.fetchdata.FetchDataActivity
import com.video.tv.player.models.FetchDataModel
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.seedStartChain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInRule

/** Refresh data shows when live TV was last fetched; refreshing it runs the fetch screen, which goes back to the settings. */
@RunWith(RobolectricTestRunner::class)
class RefreshDataSettingFragmentTest {
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server

    @Test
    fun liveTvIsFetchedAgain() {
        seedStartChain(server, PurpleSDK::fetchLiveTv)
        val (host, _) = openSettingsPage<RefreshDataSettingFragment>(R.string.refresh_data)
        // The live time is filled in asynchronously. The series time stays empty because series
        // were never fetched in this seed.
        idleUntil { host.findViewById<TextView>(R.id.txtRefreshLiveTvTime).text.isNotEmpty() }
        assertEquals("", host.findViewById<TextView>(R.id.txtRefreshSeriesTime).text.toString())

        host.findViewById<View>(R.id.layoutRefreshLiveTv).performClick()
        val fetch = shadowOf(host).nextStartedActivity
        // The extra is JSON text, so it is decoded with Gson into the same model class before
        // comparing.
        val model = Gson().fromJson(fetch.getStringExtra("FETCH_DATA_MODEL"), FetchDataModel::class.java)
        // The fetch screen must receive LIVE's enum name, a single-type refresh rather than a full
        // one, and the from-settings flag.
        assertEquals(FetchDataModel(PSStreamType.LIVE.name, isRefreshAll = false, isFromSetting = true), model)

        // setup() takes the activity through create, start and resume, so the fetch begins with no
        // further calls.
        val screen = Robolectric.buildActivity(FetchDataActivity::class.java, fetch).setup().get()
        idleUntil { screen.isFinishing }
        // Started from settings, the fetch screen finishes without starting another screen,
        // leaving the settings underneath.
        assertTrue(shadowOf(screen).nextStartedActivity == null)
    }
}
