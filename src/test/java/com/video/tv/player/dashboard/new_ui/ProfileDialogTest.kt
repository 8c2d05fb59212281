/*
 * Logs in through PurpleSDK against the StandInRule server, puts an activation code and the
 * current time as the last refresh into AppDeviceHolder, then shows ProfileDialog over a
 * DashboardActivity and reads its fields. The login is awaited before the dialog opens, so the
 * dialog is built after onLoginSuccess has run. The fields are read only once the view exists and
 * the user name is filled.
 */
package com.video.tv.player.dashboard.new_ui

import android.widget.TextView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.R
import com.video.tv.player.dashboard.DashboardActivity
import com.video.tv.player.player.idleUntil
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DateUtils
import io.nn.neun.LoginCallback
import io.nn.neun.LoginCredentials
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule

/** Profile shows the activation code and the provider account the login saved. */
@RunWith(RobolectricTestRunner::class)
class ProfileDialogTest {
    @get:Rule val standIn = StandInRule()
    /**
     * A getter, so the rule's server is read while the test runs rather than when the instance is
     * built, before the rule has been applied.
     */
    private val server get() = standIn.server

    @Test
    fun showsTheSavedAccount() {
        // Only onLoginSuccess sets this. Every other callback leaves it false, so the wait below
        // never sees a failed login as done.
        var loggedIn = false
        PurpleSDK.login(LoginCredentials(server.url(), "demo", "demo1234"), object : LoginCallback {
            override fun onInvalidResponse() {}
            override fun onUserInfoMissing() {}
            override fun onStatusMissing() {}
            override fun onAccountInactive() {}
            override fun onLoginSuccess(connectionId: Long) { loggedIn = true }
            override fun onParseError() {}
            override fun onError() {}
        })
        idleUntil { loggedIn }
        AppDeviceHolder.put(PrefKeys.KEY_ACTIVATE_DEVICE_CODE, "ABC123")
        AppDeviceHolder.put(PrefKeys.KEY_LAST_REFRESH_DATA_TIME, System.currentTimeMillis())

        val host = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        ProfileDialog.newInstance().show(host.supportFragmentManager, "profile")
        // A lambda, so each call looks the fragment up again. It is null until the show
        // transaction has been committed on the main looper.
        val dialog = { host.supportFragmentManager.findFragmentByTag("profile") as ProfileDialog? }
        // The !! and requireView throw if the dialog or its view is missing, so call this only
        // after the wait has seen the view.
        val text = { id: Int -> dialog()!!.requireView().findViewById<TextView>(id).text.toString() }
        // The view check comes first so text() is reached only when the view exists. The user-name
        // check waits for data that may be bound after the view is created.
        idleUntil { dialog()?.view != null && text(R.id.edtUserName).isNotEmpty() }

        assertEquals("ABC123", text(R.id.edtActivationCode))
        assertEquals("demo", text(R.id.edtUserName))
        assertEquals("Active", text(R.id.edtAccountStatus))
        assertEquals("0", text(R.id.edtActiveConnection))
        assertEquals("2", text(R.id.edtMaxConnection))
        // The expected date comes from the app's own DateUtils with the same pattern, so the
        // comparison does not depend on a hard-coded day, locale or time zone.
        assertEquals(DateUtils.formatDate(2_000_000_000_000, "dd MMM yyyy"), text(R.id.edtExpiredDate))
    }
}
