/*
 * Opens the stream-format page and keeps the default TS row and the 10-second buffer row. It
 * clicks M3U8 and the 30-second buffer, then checks that the stored values change and the checks
 * move from the old rows to the new ones.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.view.View
import com.video.tv.player.R
import com.video.tv.player.dashboard.settings.openSettingsPage
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Picking M3U8 and a 30 s buffer saves both and moves the checks; the defaults (TS, 10 s) were checked first. */
@RunWith(RobolectricTestRunner::class)
class StreamFormatSettingFragmentTest {

    @Test
    fun formatAndBufferAreSavedAndChecked() {
        val (host, _) = openSettingsPage<StreamFormatSettingFragment>(R.string.stream_format)
        val ts = host.findViewById<View>(R.id.layoutStreamTs)
        val buffer10 = host.findViewById<View>(R.id.layoutExoBuffer10)
        // Both defaults must be selected before any click.
        assertTrue(ts.isSelected && buffer10.isSelected)

        host.findViewById<View>(R.id.layoutStreamM3u8).performClick()
        host.findViewById<View>(R.id.layoutExoBuffer30).performClick()

        assertEquals("m3u8", AppDeviceHolder.getString(PrefKeys.KEY_SETTINGS_STREAM_FORMAT_FOR_LIVE_TV))
        // The buffer is stored in milliseconds, so the 30 s row saves 30000.
        assertEquals(30000, AppDeviceHolder.getInt(PrefKeys.KEY_EXO_MAX_BUFFER_DURATION))
        // The two old rows must both be unselected now: one click in each group clears that
        // group's previous choice.
        assertFalse(ts.isSelected || buffer10.isSelected)
        assertTrue(host.findViewById<View>(R.id.imgStreamM3u8).isSelected)
    }
}
