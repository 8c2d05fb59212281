/*
 * Opens the device-type page with the shared openSettingsPage helper and clicks the mobile row. It
 * then reads back the stored preference, the AppData held in Koin and the two rows' start
 * drawables, all of which that one click must update.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.view.View
import com.video.tv.player.R
import com.video.tv.player.dashboard.settings.openSettingsPage
import com.video.tv.player.utils.AppData
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Picking "Mobile" saves the device type, switches the session to phone mode and moves the check. */
@RunWith(RobolectricTestRunner::class)
class DeviceTypeSettingFragmentTest {

    @Test
    fun mobileIsSavedAndChecked() {
        val (_, fragment) = openSettingsPage<DeviceTypeSettingFragment>(R.string.device_type)

        // requireView() fails if the fragment has no view yet, so this also checks that the helper
        // left the page created.
        fragment.requireView().findViewById<View>(R.id.layoutDeviceMobile).performClick()

        assertEquals("MOBILE", AppDeviceHolder.getString(PrefKeys.KEY_DEVICE_TYPE))
        assertTrue(GlobalContext.get().get<AppData>().isMobileMode)
        // compoundDrawables[0] is the start (left) drawable. The check mark shows there on the
        // chosen row and is null on the other row.
        assertNotNull(fragment.binding.txtMobile.compoundDrawables[0])
        assertNull(fragment.binding.txtTv.compoundDrawables[0])
    }
}
