/*
 * Installs two user apps and one system app with launcher activities in Robolectric's package
 * manager, then opens the apps screen. The test waits for the grid's adapter, which is set later,
 * lays the grid out, and checks that only the user apps are listed, sorted by label. It then
 * clicks one and checks that the started intent targets that package.
 */
package com.video.tv.player.dashboard.home.appslist

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import com.video.tv.player.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Apps lists the installed launchable apps that aren't system apps, by name, and a click opens one. */
@RunWith(RobolectricTestRunner::class)
class AppListActivityTest {

    /**
     * Registers a package with the shadow package manager and gives it a MAIN/LAUNCHER activity so
     * a query for launchable apps finds it; system sets FLAG_SYSTEM.
     */
    private fun install(pkg: String, label: String, system: Boolean) {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg
                // The label is given as nonLocalizedLabel, so it is the name the list is expected
                // to show.
                nonLocalizedLabel = label
                flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
            }
        })
        val main = ComponentName(pkg, "$pkg.Main")
        // The activity is registered first, so the intent filter has an activity to attach to.
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Test
    fun listsUserAppsSortedAndOpensTheOneClicked() {
        install("org.example.zebra", "Zebra Notes", system = false)
        install("org.example.atlas", "Atlas Maps", system = false)
        // A system app with a launcher entry, which is expected to be left out.
        install("org.example.settings", "System Settings", system = true)

        val activity = Robolectric.buildActivity(AppListActivity::class.java).setup().get()
        val grid = activity.findViewById<VerticalGridView>(R.id.vgvApps)
        // Polls for up to 10 s, idling the main looper and sleeping 20 ms between checks, until
        // the adapter is set.
        val deadline = System.currentTimeMillis() + 10_000
        while (grid.adapter == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Measures and lays out the grid at 2000 by 1000, so its children exist to be read.
        grid.measure(2000, 1000)
        grid.layout(0, 0, 2000, 1000)

        val names = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.txtAppName).text.toString() }
        // Sorted by label, and the system app is missing.
        assertEquals(listOf("Atlas Maps", "Zebra Notes"), names)
        grid.getChildAt(1).performClick()
        // Child 1 is Zebra Notes, so the intent it starts targets that package.
        assertEquals("org.example.zebra", shadowOf(activity).nextStartedActivity.component?.packageName)
    }
}
