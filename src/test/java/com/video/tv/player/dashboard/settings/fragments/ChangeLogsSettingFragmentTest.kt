/*
 * Seeds a panel user, opens the changelog section and reads each entry's title, scrolling one
 * position at a time so each view holder exists. The test then presses the update check and reads
 * the title of the UpdateAppDialog that appears.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.R
import com.video.tv.player.dashboard.openSection
import com.video.tv.player.seedPanelUser
import io.nn.neun.DashboardNewType
import io.nn.neun.UpdateAppDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The panel's changelog, newest version first; "Check for updates" offers the newer version the settings name. */
@RunWith(RobolectricTestRunner::class)
class ChangeLogsSettingFragmentTest : PanelScreenTest() {

    @Test
    fun newestFirstAndUpdateOffered() {
        seedPanelUser()
        val (host, _) = openSection<ChangeLogsSettingFragment>(DashboardNewType.DASH_NEW_CHANGE_LOGS)
        ShadowLooper.idleMainLooper()
        val list = host.findViewById<RecyclerView>(R.id.vgvChangeLog)
        // Each position is scrolled into view and idled before lookup, because rows off screen
        // have no view holder and the !! would throw.
        val titles = (0 until list.adapter!!.itemCount).map {
            list.scrollToPosition(it)
            ShadowLooper.idleMainLooper()
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.txtTitle).text.toString()
        }
        // Newest version first: 1.6.0, then 1.5.3, then 1.5.2.
        assertEquals(listOf("1.6.0 - Faster guide", "1.5.3 - Fixes", "1.5.2 - Downloads"), titles)

        host.findViewById<TextView>(R.id.btnCheckForUpdate).performClick()

        // The offered version, 1.6.0, matches the newest changelog entry.
        assertEquals("TV Player 1.6.0 is available", (ShadowDialog.getLatestDialog() as UpdateAppDialog).dialogBinding.txtDialogTitle.text.toString())
    }
}
