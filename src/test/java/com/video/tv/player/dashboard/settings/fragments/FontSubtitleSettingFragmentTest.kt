/*
 * Opens the font page and subscribes to the AppData font-size subject. It then clicks the large
 * font row and the subtitle row, and checks the stored values, the subject's emission and which
 * rows are selected. The subscription is made before the clicks so it can see the value they send.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.view.View
import com.video.tv.player.R
import com.video.tv.player.dashboard.settings.openSettingsPage
import com.video.tv.player.utils.AppData
import io.nn.neun.AppDeviceHolder
import io.nn.neun.FontSize
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Picking "Large" saves it, tells the open screens, and moves the check from the default "Medium"; subtitles toggle on. */
@RunWith(RobolectricTestRunner::class)
class FontSubtitleSettingFragmentTest {

    @Test
    fun largeFontAndSubtitlesAreSaved() {
        val (host, _) = openSettingsPage<FontSubtitleSettingFragment>(R.string.change_font)
        // The medium row is kept so its selection can be checked again after the click. It must
        // start selected because Medium is the default.
        val medium = host.findViewById<View>(R.id.layoutFontMedium)
        assertTrue(medium.isSelected)
        // test() subscribes a TestObserver at this point. assertValue below requires that observer
        // to have received exactly one value, LARGE.
        val told = GlobalContext.get().get<AppData>().fontSizeSubject.test()

        host.findViewById<View>(R.id.layoutFontLarge).performClick()
        host.findViewById<View>(R.id.layoutSubtitle).performClick()

        assertEquals("LARGE", AppDeviceHolder.getString(PrefKeys.KEY_FONT_SIZE))
        told.assertValue(FontSize.LARGE)
        // The old row's selection must be cleared, not just the new row's set.
        assertFalse(medium.isSelected)
        assertTrue(host.findViewById<View>(R.id.imgFontLarge).isSelected)
        assertTrue(AppDeviceHolder.getBoolean(PrefKeys.KEY_IS_SUBTITLE))
    }
}
