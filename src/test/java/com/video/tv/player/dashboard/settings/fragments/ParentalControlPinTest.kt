/*
 * Each test opens the settings section, chooses the parental-control entry and types digits by
 * clicking on-screen keys whose ids are looked up by name. Results are read from the stored PIN,
 * the latest toast, and the current value of the SettingViewModel's navigation events. The
 * settings fragment then shows the matching page in its fragmentSetting pane. Whether set-up or
 * entry opens depends on a PIN already being stored, so tests that need entry store one before
 * opening.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.view.View
import com.video.tv.player.dashboard.settings.SettingFragment
import com.video.tv.player.R
import com.video.tv.player.dashboard.new_ui.DashboardNewActivity
import com.video.tv.player.dashboard.openSection
import com.video.tv.player.dashboard.settings.choose
import com.video.tv.player.dashboard.settings.page
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DashboardNewType
import io.nn.neun.PrefKeys
import io.nn.neun.SettingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The parental-control PIN screens the settings menu's parental entry opens in its pane (set-up
 * without a PIN, entry with one; the entry's cancel opens the change): setting a PIN saves it and the
 * settings move on to the PIN entry screen (101); the entry screen refuses a wrong PIN and opens
 * the category locks (103) for the right one; changing the PIN needs the old one and saves the
 * new one.
 */
@RunWith(RobolectricTestRunner::class)
class ParentalControlPinTest {

    /**
     * Set by openParentalControl. Every test calls it before reading host or parent.
     */
    private lateinit var host: DashboardNewActivity
    private lateinit var parent: SettingFragment

    private fun openParentalControl(): View {
        openSection<SettingFragment>(DashboardNewType.DASH_NEW_SETTINGS).let { (activity, settings) -> host = activity; parent = settings }
        parent.choose(R.string.parental_control)
        // page is the settings fragment's current child page, and the keys are found inside its
        // view.
        return parent.page!!.requireView()
    }

    private fun View.type(pin: String) = pin.forEach {
        // Resolves keyboard_<char> by name at run time. A character with no such id gives 0,
        // findViewById then returns null, and the click throws.
        findViewById<View>(resources.getIdentifier("keyboard_$it", "id", context.packageName)).performClick()
    }

    @Test
    fun setPinSavesItAndAsksForTheEntryScreen() {
        val view = openParentalControl()

        // The same PIN is typed twice, as the new PIN and its confirmation, before submitting.
        view.type("2580")
        view.type("2580")
        view.findViewById<View>(R.id.btnPCPwdSubmit).performClick()

        assertEquals("2580", AppDeviceHolder.getString(PrefKeys.KEY_PARENTAL_CONTROL_PWD))
        assertEquals(host.getString(R.string.password_set_successfully), ShadowToast.getTextOfLatestToast())
        // The event value is checked first. Pending fragment transactions are then run so the new
        // page can be found in the pane.
        assertEquals(101, parent.getViewModel<SettingViewModel>().navigationEvents().value)
        // executePendingTransactions commits the page swap now. Without it, findFragmentById could
        // still return the previous page.
        parent.childFragmentManager.executePendingTransactions()
        assertTrue(parent.childFragmentManager.findFragmentById(R.id.fragmentSetting) is ParentalControl_PasswordFragment)
    }

    @Test
    fun wrongPinIsRefusedRightPinOpensTheLocks() {
        AppDeviceHolder.put(PrefKeys.KEY_PARENTAL_CONTROL_PWD, "2580")
        val view = openParentalControl()
        val events = parent.getViewModel<SettingViewModel>().navigationEvents()

        // 2581 differs from the stored 2580 only in its last digit.
        view.type("2581")
        view.findViewById<View>(R.id.btnPCPwdSubmit).performClick()
        assertEquals(host.getString(R.string.please_enter_correct_password), ShadowToast.getTextOfLatestToast())
        // A refused PIN sends no navigation event, so the value is still null.
        assertNull(events.value)

        // One delete removes only the wrong last digit, so typing 0 next makes the field 2580.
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
        // Cancel on the entry screen opens the change-PIN page. Idling the main looper lets that
        // swap finish before page is read again.
        openParentalControl().findViewById<View>(R.id.btnPCPwdCancel).performClick()
        ShadowLooper.idleMainLooper()
        val view = parent.page!!.requireView()
        assertTrue(parent.page is ParentalControl_ChangePasswordFragment)

        // One key sequence fills the three fields in order: a wrong old PIN 1111, then the new PIN
        // 1234 twice.
        view.type("1111" + "1234" + "1234")
        view.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals(host.getString(R.string.please_enter_correct_old_password), ShadowToast.getTextOfLatestToast())

        // Four deletes clear only the old-PIN field, leaving the new PIN and its confirmation as
        // typed.
        repeat(4) { view.findViewById<View>(R.id.imgOldPwdDelete).performClick() }
        view.type("2580")
        view.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("1234", AppDeviceHolder.getString(PrefKeys.KEY_PARENTAL_CONTROL_PWD))
        // A successful change sends the same event, 101, as setting a first PIN.
        assertEquals(101, parent.getViewModel<SettingViewModel>().navigationEvents().value)
    }
}
