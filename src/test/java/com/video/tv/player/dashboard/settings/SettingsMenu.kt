package com.video.tv.player.dashboard.settings

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.R
import com.video.tv.player.dashboard.new_ui.DashboardNewActivity
import com.video.tv.player.dashboard.openSection
import io.nn.neun.DashboardNewType
import org.robolectric.shadows.ShadowLooper

/** The page in the pane beside the settings menu. */
val SettingFragment.page: Fragment? get() = childFragmentManager.findFragmentById(R.id.fragmentSetting)

/** The menu's row at [position], scrolled into view. */
fun SettingFragment.row(position: Int): TextView {
    val list = requireView().findViewById<RecyclerView>(R.id.vgvSetting)
    list.scrollToPosition(position)
    ShadowLooper.idleMainLooper()
    return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.txtSetting)
}

fun SettingFragment.titles() =
    (0 until requireView().findViewById<RecyclerView>(R.id.vgvSetting).adapter!!.itemCount).map { row(it).text.toString() }

/** Clicks the menu's row titled [title]. */
fun SettingFragment.choose(title: Int) {
    (row(titles().indexOf(getString(title))).parent as View).performClick()
    ShadowLooper.idleMainLooper()
}

/** Opens the settings section as the hub's button does and picks the page titled [title] in its menu. */
@Suppress("UNCHECKED_CAST")
fun <F : Fragment> openSettingsPage(title: Int): Pair<DashboardNewActivity, F> {
    val (host, settings) = openSection<SettingFragment>(DashboardNewType.DASH_NEW_SETTINGS)
    settings.choose(title)
    return host to settings.page as F
}
