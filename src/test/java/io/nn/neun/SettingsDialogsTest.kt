package io.nn.neun

import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.video.tv.player.R
import com.video.tv.player.dashboard.DashboardActivity
import com.video.tv.player.models.AppDeviceModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The contact dialog shows how the reseller is reached; the PIN dialog saves a PIN only when both entries match. */
@RunWith(RobolectricTestRunner::class)
class SettingsDialogsTest {
    private val host = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()

    @Test
    fun contactUsShowsTheReseller() {
        val activation = """{"status":"1","data":{"device_key":"AB12CD34","status":1,
            "reseller":{"email":"sales@example.com","whatsup_no":"+44 7700 900123","skype_id":"","telegram_id":"@tvhelp"}}}"""
        AppDeviceHolder.put(PrefKeys.KEY_DEVICE_DATA, Gson().fromJson(activation, AppDeviceModel::class.java))
        var closed = false
        val dialog = ContactUsDialog(host) { closed = true }.apply { show() }

        assertEquals("+44 7700 900123", dialog.findViewById<TextView>(R.id.txtNumber).text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.txtSkype).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.txtEmail).visibility)
        dialog.findViewById<View>(R.id.imgClose).performClick()
        assertTrue(closed && !dialog.isShowing)
    }

    @Test
    fun parentalPinIsSavedWhenBothEntriesMatch() {
        var saved = false
        val dialog = ParentalPasswordDialog.Builder().withSuccessListener { saved = true }.create(host)
        val type = { pin: String -> pin.forEach { dialog.findViewById<View>(host.resources.getIdentifier("keyboard_$it", "id", host.packageName)).performClick() } }

        type("1234" + "1235")
        dialog.findViewById<View>(R.id.btnPCPwdSubmit).performClick()
        assertEquals(host.getString(R.string.password_not_matched), ShadowToast.getTextOfLatestToast())
        assertFalse(saved)

        dialog.findViewById<View>(R.id.imgCPwdDelete).performClick()
        type("4")
        dialog.findViewById<View>(R.id.btnPCPwdSubmit).performClick()
        assertEquals("1234", AppDeviceHolder.getString(PrefKeys.KEY_PARENTAL_CONTROL_PWD))
        assertTrue(saved && !dialog.isShowing)
    }
}
