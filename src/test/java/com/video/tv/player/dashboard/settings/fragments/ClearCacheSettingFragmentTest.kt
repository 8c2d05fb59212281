/*
 * Writes a 2048-byte file into a subfolder of the app cache, then opens the clear-cache page
 * through the settings menu. The test checks the shown size and the button's result: the file is
 * gone, the cache folder stays, a toast confirms and the size drops to zero.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.widget.TextView
import com.video.tv.player.R
import com.video.tv.player.dashboard.settings.openSettingsPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The screen shows the cache's size; "Clear cache" deletes what the cache holds and says so. */
@RunWith(RobolectricTestRunner::class)
class ClearCacheSettingFragmentTest {

    @Test
    fun clearDeletesTheCachedFiles() {
        // The file is written before the page opens, so the size shown at start includes it.
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "images/poster.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        val (host, _) = openSettingsPage<ClearCacheSettingFragment>(R.string.clear_cache)
        val message = host.findViewById<TextView>(R.id.txtClearCacheMsg)
        // 2048 bytes shows as "2.0 kB", so the size is given in 1000-byte units: 2048 / 1000 is
        // about 2.0. The message text is the failure message.
        assertTrue(message.text.toString(), message.text.contains("2.0 kB"))

        host.findViewById<TextView>(R.id.btnClearCache).performClick()

        assertFalse(cached.exists())
        // Only the contents are deleted. The cache folder itself must still exist.
        assertTrue(host.cacheDir.exists())
        assertEquals(host.getString(R.string.clear_cache_successfully), ShadowToast.getTextOfLatestToast())
        // With the file gone, the same message now shows "0 B".
        assertTrue(message.text.contains("0 B"))
    }
}
