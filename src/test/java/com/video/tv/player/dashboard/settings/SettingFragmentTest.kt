/*
 * Opens SettingFragment inside DashboardNewActivity through openSection and drives its menu with
 * the titles() and choose() helpers. It checks the menu order and the page each entry places in
 * the side pane. It also checks the Picture-in-Picture entry, which appears only when the device
 * has that feature. Further checks cover the PIN step before the parental page, the section type
 * that opens the parental locks directly, and logout. Each open() call also records its host
 * activity for later launch and finish checks.
 */
package com.video.tv.player.dashboard.settings

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.video.tv.player.R
import com.video.tv.player.dashboard.new_ui.DashboardNewActivity
import com.video.tv.player.dashboard.openSection
import com.video.tv.player.dashboard.settings.fragments.ClearCacheSettingFragment
import com.video.tv.player.dashboard.settings.fragments.ContactUsSettingFragment
import com.video.tv.player.dashboard.settings.fragments.DebugLogsFragment
import com.video.tv.player.dashboard.settings.fragments.DeviceTypeSettingFragment
import com.video.tv.player.dashboard.settings.fragments.FontSubtitleSettingFragment
import com.video.tv.player.dashboard.settings.fragments.HiddenCategorySettingFragment
import com.video.tv.player.dashboard.settings.fragments.ParentalControl_PasswordFragment
import com.video.tv.player.dashboard.settings.fragments.ParentalControl_SetPasswordFragment
import com.video.tv.player.dashboard.settings.fragments.ProfileSettingFragment
import com.video.tv.player.dashboard.settings.fragments.RefreshDataSettingFragment
import com.video.tv.player.dashboard.settings.fragments.StartupFragment
import com.video.tv.player.dashboard.settings.fragments.StreamFormatSettingFragment
import com.video.tv.player.dashboard.settings.fragments.SystemLibraryFragment
import com.video.tv.player.dashboard.settings.fragments.UIThemeSettingFragment
import com.video.tv.player.login.LoginActivity
import io.nn.neun.AppDeviceHolder
import io.nn.neun.CategoryType
import io.nn.neun.DashboardNewType
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The settings section's menu: its entries in the code's order, each opening its page in
 * the pane beside it; the parental entry asks to set or enter a PIN first, and opening the menu at
 * 11 goes straight to the locks; "Log out" confirms, flags the logout and opens the login alone.
 */
@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {

    /**
     * Set only by open(), so a test must call open() before it reads this.
     */
    private lateinit var dashboard: DashboardNewActivity

    /**
     * Unpacks the host and fragment, keeps the host in dashboard and returns the fragment. A
     * second call replaces the stored host.
     */
    private fun open(type: DashboardNewType = DashboardNewType.DASH_NEW_SETTINGS) =
        openSection<SettingFragment>(type).let { (host, settings) -> dashboard = host; settings }

    /**
     * The category type passed in the page's arguments. requireArguments throws if the page has
     * none.
     */
    private val Fragment.categoryType get() = requireArguments().getSerializable(HiddenCategorySettingFragment.CATEGORY_TYPE)

    @Test
    fun entriesOpenTheirPages() {
        val settings = open()
        // Seventeen entries, with logout last. Downloads and speed test appear in the order but
        // are not opened in this test.
        val order = listOf(
            R.string.profile, R.string.device_type, R.string.ui_theme, R.string.stream_format, R.string.clear_cache,
            R.string.default_category, R.string.hide_categories, R.string.parental_control, R.string.downloads,
            R.string.change_font, R.string.refresh_data, R.string.startup, R.string.speed_test,
            R.string.system_library, R.string.contact_us, R.string.debug_logs, R.string.logout
        )
        // Titles are compared as strings from the host's resources, so they match whatever locale
        // the resources use.
        assertEquals(order.map { dashboard.getString(it) }, settings.titles())

        // The eleven entries that each map to their own page class. Default category and hidden
        // categories are checked below by their argument.
        val pages = mapOf(
            R.string.profile to ProfileSettingFragment::class, R.string.device_type to DeviceTypeSettingFragment::class,
            R.string.ui_theme to UIThemeSettingFragment::class, R.string.stream_format to StreamFormatSettingFragment::class,
            R.string.clear_cache to ClearCacheSettingFragment::class, R.string.change_font to FontSubtitleSettingFragment::class,
            R.string.refresh_data to RefreshDataSettingFragment::class, R.string.startup to StartupFragment::class,
            R.string.system_library to SystemLibraryFragment::class, R.string.contact_us to ContactUsSettingFragment::class,
            R.string.debug_logs to DebugLogsFragment::class
        )
        pages.forEach { (title, page) ->
            settings.choose(title)
            assertEquals(page, settings.page!!::class)
        }
        settings.choose(R.string.default_category)
        // The default-category and hide-categories entries are told apart by the category type
        // they pass, not by page class.
        assertEquals(CategoryType.DEFAULT_SELECTION, settings.page!!.categoryType)
        settings.choose(R.string.hide_categories)
        assertEquals(CategoryType.HIDDEN, settings.page!!.categoryType)
    }

    @Test
    fun pictureInPictureDevicesOfferTheSystemSettings() {
        // With this feature on, the menu gains a Settings entry before the last two entries.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val settings = open()
        assertEquals(dashboard.getString(R.string.settings), settings.titles().dropLast(2).last())

        settings.choose(R.string.settings)

        // The system app-details screen is started from the application, so it is read from the
        // application's shadow.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(dashboard.application).nextStartedActivity.action)
    }

    @Test
    fun parentalControlAsksForAPinFirst() {
        val settings = open()
        settings.choose(R.string.parental_control)
        // With no PIN stored, the parental entry first shows the page that sets one.
        assertEquals(ParentalControl_SetPasswordFragment::class, settings.page!!::class)

        // Once a PIN is stored, the same entry shows the page that asks for it.
        AppDeviceHolder.put(PrefKeys.KEY_PARENTAL_CONTROL_PWD, "2580")
        settings.choose(R.string.parental_control)
        assertEquals(ParentalControl_PasswordFragment::class, settings.page!!::class)

        // Opening with the parental-lock section type lands on a page with PARENTAL as its
        // category type. This reassigns dashboard.
        assertEquals(CategoryType.PARENTAL, open(DashboardNewType.DASH_NEW_SETTINGS_OPEN_PARENTAL_LOCK).page!!.categoryType)
    }

    @Test
    fun logoutOpensTheLoginAlone() {
        open().choose(R.string.logout)

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work that the confirmation posts to the main looper, before the launch and
        // finish are checked.
        ShadowLooper.idleMainLooper()

        // The logout flag is saved, the login screen gets FROM_LOGOUT, and the dashboard finishes,
        // leaving the login screen alone.
        assertTrue(AppDeviceHolder.getBoolean(PrefKeys.KEY_IS_LOGOUT))
        val next = shadowOf(dashboard).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("FROM_LOGOUT", false))
        assertTrue(dashboard.isFinishing)
    }
}
