package com.video.tv.player.dashboard.settings.fragments

import android.view.View
import androidx.fragment.app.Fragment
import com.video.tv.player.dashboard.settings.SettingFragment
import com.video.tv.player.R
import com.video.tv.player.dashboard.DashboardActivity
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import io.nn.neun.SettingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The parental-control PIN screens in the settings screen's pane: setting a PIN saves it and the
 * settings move on to the PIN entry screen (101); the entry screen refuses a wrong PIN and opens
 * the category locks (103) for the right one; changing the PIN needs the old one and saves the
 * new one.
 */
@RunWith(RobolectricTestRunner::class)
class ParentalControlPinTest {

    private val host = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
    private val parent = SettingFragment.newInstance(0)

    private fun open(screen: Fragment): View {
        host.supportFragmentManager.beginTransaction().add(R.id.containerDashboardNew, parent, "settings").commitNow()
        parent.childFragmentManager.beginTransaction().replace(R.id.fragmentSetting, screen, "pin").commitNow()
        return screen.requireView()
    }

    private fun View.type(pin: String) = pin.forEach {
        findViewById<View>(resources.getIdentifier("keyboard_$it", "id", context.packageName)).performClick()
    }

    @Test
    fun setPinSavesItAndAsksForTheEntryScreen() {
        val view = open(ParentalControl_SetPasswordFragment.newInstance())

        view.type("2580")
        view.type("2580")
        view.findViewById<View>(R.id.btnPCPwdSubmit).performClick()

        assertEquals("2580", AppDeviceHolder.getString(PrefKeys.KEY_PARENTAL_CONTROL_PWD))
        assertEquals(host.getString(R.string.password_set_successfully), ShadowToast.getTextOfLatestToast())
        assertEquals(101, parent.getViewModel<SettingViewModel>().navigationEvents().value)
        parent.childFragmentManager.executePendingTransactions()
        assertTrue(parent.childFragmentManager.findFragmentById(R.id.fragmentSetting) is ParentalControl_PasswordFragment)
    }

    @Test
    fun wrongPinIsRefusedRightPinOpensTheLocks() {
        AppDeviceHolder.put(PrefKeys.KEY_PARENTAL_CONTROL_PWD, "2580")
        val view = open(ParentalControl_PasswordFragment.newInstance())
        val events = parent.getViewModel<SettingViewModel>().navigationEvents()

        view.type("2581")
        view.findViewById<View>(R.id.btnPCPwdSubmit).performClick()
        assertEquals(host.getString(R.string.please_enter_correct_password), ShadowToast.getTextOfLatestToast())
        assertNull(events.value)

        view.findViewById<View>(R.id.imgPwdDelete).performClick()
        view.type("0")
        view.findViewById<View>(R.id.btnPCPwdSubmit).performClick()
        assertEquals(103, events.value)
        parent.childFragmentManager.executePendingTransactions()
        assertTrue(parent.childFragmentManager.findFragmentById(R.id.fragmentSetting) is HiddenCategorySettingFragment)
    }

    @Test
    fun changePinNeedsTheOldOne() {
        AppDeviceHolder.put(PrefKeys.KEY_PARENTAL_CONTROL_PWD, "2580")
        val view = open(ParentalControl_ChangePasswordFragment.newInstance())

        view.type("1111" + "1234" + "1234")
        view.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals(host.getString(R.string.please_enter_correct_old_password), ShadowToast.getTextOfLatestToast())

        repeat(4) { view.findViewById<View>(R.id.imgOldPwdDelete).performClick() }
        view.type("2580")
        view.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("1234", AppDeviceHolder.getString(PrefKeys.KEY_PARENTAL_CONTROL_PWD))
        assertEquals(101, parent.getViewModel<SettingViewModel>().navigationEvents().value)
    }
}
