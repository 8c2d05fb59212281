package com.video.tv.player.dashboard

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.R
import com.video.tv.player.dashboard.new_ui.DashboardNewActivity
import com.video.tv.player.player.seedStartChain
import com.video.tv.player.seedPanelUser
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DashboardNewType
import io.nn.neun.PrefKeys
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import standin.StandInServer

/** The section host as the hub's button for [type] starts it: DashboardNewActivity with that STREAM_TYPE. */
fun sectionHost(type: DashboardNewType): ActivityController<DashboardNewActivity> = Robolectric.buildActivity(
    DashboardNewActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), DashboardNewActivity::class.java).putExtra("STREAM_TYPE", type),
)

/** Opens the section of [type]: its host and the fragment the host put in its container. */
@Suppress("UNCHECKED_CAST")
fun <F : Fragment> openSection(type: DashboardNewType): Pair<DashboardNewActivity, F> =
    sectionHost(type).setup().get().let { it to it.supportFragmentManager.findFragmentById(R.id.containerDashboardNew) as F }

/** Lays a list out on a large screen, so its view holders exist. */
fun <T : RecyclerView> T.laidOut() = apply { measure(0, 0); layout(0, 0, 1200, 2000) }

/** What the hub's tests start from: the start chain with the whole catalogue, the panel user, and a refresh just done. */
fun seedHub(server: StandInServer) {
    seedStartChain(server, PurpleSDK::fetchLiveTv, PurpleSDK::fetchVod, PurpleSDK::fetchSeries)
    seedPanelUser()
    AppDeviceHolder.put(PrefKeys.KEY_LAST_REFRESH_DATA_TIME, System.currentTimeMillis())
}
