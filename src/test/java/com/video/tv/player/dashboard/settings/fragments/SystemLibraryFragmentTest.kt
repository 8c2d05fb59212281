/*
 * Builds on PanelScreenTest. It waits for the remote config, lets the shadow package manager allow
 * install requests, and opens the system-library page. It checks that exactly one add-on is listed
 * with the empty-list message hidden, clicks that add-on, and waits for the installer intent that
 * follows the download.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.R
import com.video.tv.player.dashboard.settings.openSettingsPage
import com.video.tv.player.player.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.awaitConfig

/** The remote config's add-ons that are switched on are listed; choosing one downloads it and opens the installer. */
@RunWith(RobolectricTestRunner::class)
class SystemLibraryFragmentTest : PanelScreenTest() {

    @Test
    fun chosenAddOnIsInstalled() {
        awaitConfig()
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(true)
        val (host, _) = openSettingsPage<SystemLibraryFragment>(R.string.system_library)
        val list = host.findViewById<RecyclerView>(R.id.vgvLibraries)
        // Exactly one row, so only one add-on in the config is switched on.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, host.findViewById<View>(R.id.txtNoDataMsg).visibility)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Subtitles add-on", row.findViewById<TextView>(R.id.txtTitle).text.toString())

        row.performClick()
        var install: Intent? = null
        // nextStartedActivity removes the intent it returns, so the loop keeps the first non-null
        // one in install. A later poll's null then cannot overwrite it.
        idleUntil { (shadowOf(host).nextStartedActivity ?: install).also { install = it } != null }

        assertEquals(Intent.ACTION_VIEW, install!!.action)
        // This is the standard APK MIME type, so the intent is for installing the downloaded
        // package.
        assertEquals("application/vnd.android.package-archive", install!!.type)
    }
}
