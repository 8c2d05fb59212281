/*
 * Seeds the provider login, stores an activation code, opens the profile page and reads each
 * field's text through a small lookup lambda. It waits for the user name first because the account
 * fields fill in after the page opens, and only then compares the other fields.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.widget.TextView
import com.video.tv.player.R
import com.video.tv.player.dashboard.settings.openSettingsPage
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.seedStartChain
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DateUtils
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInRule

/** Account info: the activation code saved on the device and the provider account the login stored. */
@RunWith(RobolectricTestRunner::class)
class ProfileSettingFragmentTest {
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server

    @Test
    fun showsTheAccount() {
        seedStartChain(server)
        // Stored before the page opens so the page finds it when it first fills its fields.
        AppDeviceHolder.put(PrefKeys.KEY_ACTIVATE_DEVICE_CODE, "AB12CD34")
        val (host, _) = openSettingsPage<ProfileSettingFragment>(R.string.profile)
        val text = { id: Int -> host.findViewById<TextView>(id).text.toString() }
        // demo is the user name the seeded login stored. Once it shows, the remaining account
        // fields are expected to be filled as well.
        idleUntil { text(R.id.edtUserName) == "demo" }

        assertEquals("AB12CD34", text(R.id.edtActivationCode))
        assertEquals("Active", text(R.id.edtAccountStatus))
        assertEquals("2", text(R.id.edtMaxConnection))
        // The expected dates go through the app's own DateUtils.formatDate with the same pattern.
        // The expected text therefore follows the same locale and time zone as the screen's.
        assertEquals(DateUtils.formatDate(1_700_000_000_000, "dd MMM yyyy"), text(R.id.edtCreatedDate))
        assertEquals(DateUtils.formatDate(2_000_000_000_000, "dd MMM yyyy"), text(R.id.edtExpiredDate))
    }
}
