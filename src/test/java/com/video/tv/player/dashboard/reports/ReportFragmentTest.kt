/*
 * Seeds a panel user, opens the reports section through openSection and waits until the grid has
 * an adapter. It then reads each row's status text. The filter is changed through the popup's
 * option list, and the test checks that only the matching report stays and that the label follows.
 */
package com.video.tv.player.dashboard.reports

import android.view.View
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.R
import com.video.tv.player.dashboard.openSection
import com.video.tv.player.player.idleUntil
import com.video.tv.player.seedPanelUser
import io.nn.neun.DashboardNewType
import io.nn.neun.DownloadOptionAdapter
import io.nn.neun.ReportFilter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** "My reports" lists the user's own reports with the panel's status and note, and the filter keeps one status. */
@RunWith(RobolectricTestRunner::class)
class ReportFragmentTest : PanelScreenTest() {

    /**
     * Reads the status of every adapter position. The !! assumes all rows are laid out, because
     * findViewHolderForAdapterPosition returns null for rows off screen.
     */
    private fun statusTexts(grid: VerticalGridView): List<String> {
        // Lets 100 ms of main-looper work run so that adapter updates and binding land before the
        // rows are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        return (0 until grid.adapter!!.itemCount).map {
            grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.txtReportStatus).text.toString()
        }
    }

    @Test
    fun listsTheUsersReportsAndFiltersByStatus() {
        seedPanelUser()
        val (host, _) = openSection<ReportFragment>(DashboardNewType.DASH_NEW_REPORTS)
        val grid = host.findViewById<VerticalGridView>(R.id.vgvReport)
        idleUntil { grid.adapter != null }

        // Two reports in this order: the in-progress one, then the completed one with its panel
        // note in brackets.
        assertEquals(listOf("Status: In Progress", "Status: Complete (Source replaced)"), statusTexts(grid))

        host.findViewById<View>(R.id.txtFilterType).performClick()
        // The filter button opens a PopupWindow, and Robolectric's application shadow keeps the
        // latest one.
        val popup = shadowOf(host.application).latestPopupWindow
        val options = popup.contentView.findViewById<RecyclerView>(R.id.layoutPopupRecycler).adapter as DownloadOptionAdapter
        // Calls the adapter's click callback with the option title directly, the same callback a
        // tapped row would call.
        options.onItemClick.invoke(ReportFilter.COMPLETE.title)

        // After the COMPLETE filter, only the completed report remains, and the filter label shows
        // its title.
        assertEquals(listOf("Status: Complete (Source replaced)"), statusTexts(grid))
        assertEquals("Complete", host.findViewById<TextView>(R.id.txtFilterType).text.toString())
    }
}
