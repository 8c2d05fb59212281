/*
 * Tests ReportDialog as the live player opens it, on channel 101, with the panel user seeded
 * against the inherited server. reportFromTheLivePlayer logs in, stores the live channels, selects
 * the channel in AppData, launches LiveTVPlayerActivity and presses its report button. It then
 * finds the dialog by its tag. One test removes user_id from the saved device data and expects the
 * panel's refusal as a toast with the dialog still open. The other submits a description and reads
 * the report back at the top of the dashboard's reports grid.
 */
package com.video.tv.player.report

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.R
import com.video.tv.player.dashboard.laidOut
import com.video.tv.player.dashboard.openSection
import com.video.tv.player.dashboard.reports.ReportFragment
import com.video.tv.player.player.LiveTVPlayerActivity
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.io
import com.video.tv.player.player.seedStartChain
import com.video.tv.player.seedPanelUser
import com.video.tv.player.utils.AppData
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DashboardNewType
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The player's report dialog offers the settings' issues for the stream's type and sends the user's report to the panel; the live player's report button opens it. */
@RunWith(RobolectricTestRunner::class)
class ReportDialogTest : PanelScreenTest() {

    /** The live player on channel 101 (Harbour News), its report button pressed: the dialog it opens. */
    private fun reportFromTheLivePlayer(): ReportDialog {
        seedStartChain(server, PurpleSDK::fetchLiveTv)
        seedPanelUser()
        KoinJavaComponent.get<AppData>(AppData::class.java).selectedModel =
            io { PurpleSDK.db.liveChannelDao().getAll(PurpleSDK.session.connectionInfoModel!!.uid) }.first { it.stream_id == "101" }
        val player = Robolectric.buildActivity(LiveTVPlayerActivity::class.java).setup().get()
        player.binding.btnReportPlayer.performClick()
        // The click only commits the dialog's transaction; executing it now lets findFragmentByTag
        // return the dialog.
        player.supportFragmentManager.executePendingTransactions()
        return player.supportFragmentManager.findFragmentByTag(ReportDialog.TAG) as ReportDialog
    }

    @Test
    fun panelRefusalShowsItsMessageAndKeepsTheDialog() {
        val dialog = reportFromTheLivePlayer()
        // The nested copy keeps every other field of the saved device data and sets only user_id
        // to null.
        AppDeviceHolder.put(PrefKeys.KEY_DEVICE_DATA, AppDeviceHolder.getAppDevice()!!.copy(data = AppDeviceHolder.getAppDevice()!!.data!!.copy(user_id = null)))

        dialog.requireView().findViewById<View>(R.id.btnSubmit).performClick()
        // Waits for any toast; the exact text is checked next.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("user_id is required", ShadowToast.getTextOfLatestToast())
        // On a refusal the dialog stays added, so the user can correct and send again.
        assertTrue(dialog.isAdded)
    }

    @Test
    fun theLivePlayersReportButtonSendsAReportOnTheChannelThatTopsTheHubsReports() {
        val dialog = reportFromTheLivePlayer()
        // For a live stream the first issue offered, and shown by default, is "Channel not
        // working".
        assertEquals("Channel not working", dialog.requireView().findViewById<TextView>(R.id.txtReportOption).text.toString())
        dialog.requireView().findViewById<EditText>(R.id.txtDescription).setText("Frozen picture")
        dialog.requireView().findViewById<View>(R.id.btnSubmit).performClick()
        // A report the panel accepts closes the dialog.
        idleUntil { !dialog.isAdded }

        val (reports, _) = openSection<ReportFragment>(DashboardNewType.DASH_NEW_REPORTS)
        val grid = reports.findViewById<VerticalGridView>(R.id.vgvReport)
        // Three reports are listed, and the new one is expected at position 0, above those already
        // there.
        idleUntil { grid.adapter?.itemCount == 3 }
        val first = grid.laidOut().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("Harbour News", "Issue: Channel not working", "Description: Frozen picture"),
            listOf(R.id.txtReportTitle, R.id.txtReportIssue, R.id.txtReportDesc).map { first.findViewById<TextView>(it).text.toString() })
    }
}
