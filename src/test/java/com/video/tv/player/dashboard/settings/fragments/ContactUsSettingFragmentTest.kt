/*
 * Saves a parsed device activation with reseller contacts in AppDeviceHolder before opening the
 * contact page through the settings menu. The test checks which contact layouts are visible and
 * what text they show.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.video.tv.player.R
import com.video.tv.player.dashboard.settings.openSettingsPage
import com.video.tv.player.models.AppDeviceModel
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reseller of the saved activation is shown by the ways it can be reached; e-mail and absent ones stay hidden. */
@RunWith(RobolectricTestRunner::class)
class ContactUsSettingFragmentTest {

    @Test
    fun showsTheResellersContacts() {
        // The reseller has an e-mail, a phone number, an empty Skype id and a Telegram id.
        val activation = """{"status":"1","data":{"device_key":"AB12CD34","status":1,"reseller":
            {"email":"sales@example.com","whatsup_no":"+44 7700 900123","skype_id":"","telegram_id":"@tvhelp"}}}"""
        // Stored as a parsed AppDeviceModel, not as raw JSON, under KEY_DEVICE_DATA.
        AppDeviceHolder.put(PrefKeys.KEY_DEVICE_DATA, Gson().fromJson(activation, AppDeviceModel::class.java))
        val (host, _) = openSettingsPage<ContactUsSettingFragment>(R.string.contact_us)

        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.layoutNumber).visibility)
        assertEquals("+44 7700 900123", host.findViewById<TextView>(R.id.txtNumber).text.toString())
        assertEquals("@tvhelp", host.findViewById<TextView>(R.id.txtTelegram).text.toString())
        // An empty Skype id hides its layout.
        assertEquals(View.GONE, host.findViewById<View>(R.id.layoutSkype).visibility)
        // The e-mail layout stays hidden even though the reseller has an e-mail.
        assertEquals(View.GONE, host.findViewById<View>(R.id.layoutEmail).visibility)
    }
}
