package com.video.tv.player.dashboard

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.R
import com.video.tv.player.player.idleUntil
import com.video.tv.player.utils.AppData
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric

/**
 * Opens [section] in the home screen's container. The home screen starts its hourly catalogue
 * refresh; the sections' pickers wait for it to end, and so does this.
 */
fun openSection(section: Fragment): DashboardActivity {
    val host = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
    host.addFragment(section, R.id.containerDashboardNew)
    idleUntil { !KoinJavaComponent.get<AppData>(AppData::class.java).isRefreshRequired() }
    return host
}

/** Lays a list out on a large screen, so its view holders exist. */
fun <T : RecyclerView> T.laidOut() = apply { measure(0, 0); layout(0, 0, 1200, 2000) }
