package com.video.tv.player.report

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.video.tv.player.PanelHostActivity
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.R
import com.video.tv.player.models.ReportModel
import com.video.tv.player.player.idleUntil
import com.video.tv.player.seedPanelUser
import io.nn.neun.ApiRepository
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The player's report dialog offers the settings' issues for the stream's type and sends the user's report to the panel. */
@RunWith(RobolectricTestRunner::class)
class ReportDialogTest : PanelScreenTest() {

    @Test
    fun filmReportIsSentWithTheChosenIssue() {
        seedPanelUser()
        val host = Robolectric.buildActivity(PanelHostActivity::class.java).setup().get()
        val dialog = ReportDialog.newInstance("2001", 2, "The Long Road")
        dialog.show(host.supportFragmentManager, ReportDialog.TAG)
        host.supportFragmentManager.executePendingTransactions()
        val view = dialog.requireView()

        assertEquals("Film not working", view.findViewById<TextView>(R.id.txtReportOption).text.toString())
        view.findViewById<EditText>(R.id.txtDescription).setText("No picture after the intro")
        view.findViewById<View>(R.id.btnSubmit).performClick()
        idleUntil { !dialog.isAdded }

        assertEquals("Report submitted", ShadowToast.getTextOfLatestToast())
        var reports: ReportModel? = null
        GlobalContext.get().get<ApiRepository>().getReportsWithCallback("101", { reports = it }, {})
        idleUntil { reports != null }
        val sent = reports!!.data!!.first()
        assertEquals(listOf("The Long Road", "Film not working", "No picture after the intro", 2),
            listOf(sent.title, sent.issue, sent.comment, sent.report_option_type))
    }

    @Test
    fun panelRefusalShowsItsMessageAndKeepsTheDialog() {
        seedPanelUser()
        AppDeviceHolder.put(PrefKeys.KEY_DEVICE_DATA, AppDeviceHolder.getAppDevice()!!.copy(data = AppDeviceHolder.getAppDevice()!!.data!!.copy(user_id = null)))
        val host = Robolectric.buildActivity(PanelHostActivity::class.java).setup().get()
        val dialog = ReportDialog.newInstance("1001", 1, "News 24")
        dialog.show(host.supportFragmentManager, ReportDialog.TAG)
        host.supportFragmentManager.executePendingTransactions()

        dialog.requireView().findViewById<View>(R.id.btnSubmit).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("user_id is required", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded)
    }
}
