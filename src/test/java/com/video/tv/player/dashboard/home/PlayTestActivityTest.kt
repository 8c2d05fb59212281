/*
 * Opens the play-test screen after a start chain seeded on the rule's server. When films are
 * fetched at start, the grid's adapter holds all three and lays them out; when none are fetched,
 * the grid goes GONE and never gets an adapter. The grid is reached through a fresh binding of the
 * root view on each call.
 */
package com.video.tv.player.dashboard.home

import android.view.View
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.dashboard.laidOut
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.seedStartChain
import io.nn.neun.ActivityPlayTestBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.StandInRule

/** The play-test screen shows every stored film in its six-column grid, and hides the grid without films. */
@RunWith(RobolectricTestRunner::class)
class PlayTestActivityTest {
    /**
     * Supplies the server that each start chain is seeded on.
     */
    @get:Rule val standIn = StandInRule()

    /**
     * Binds the root view on every call, so each check reads the grid as it is at that moment.
     */
    private fun grid(activity: PlayTestActivity) = ActivityPlayTestBinding.bind(activity.findViewById(com.video.tv.player.R.id.main)).vgvMovie

    @Test
    fun storedFilmsFillTheGrid() {
        // Passing fetchVod adds a film fetch to the start chain; three films are expected.
        seedStartChain(standIn.server, PurpleSDK::fetchVod)
        val activity = Robolectric.buildActivity(PlayTestActivity::class.java).setup().get()
        idleUntil { grid(activity).adapter?.itemCount == 3 }
        assertEquals(View.VISIBLE, grid(activity).visibility)
        assertEquals(3, grid(activity).laidOut().childCount)
    }

    @Test
    fun withoutFilmsTheGridIsHidden() {
        // Without a fetch step, no films are stored.
        seedStartChain(standIn.server)
        val activity = Robolectric.buildActivity(PlayTestActivity::class.java).setup().get()
        idleUntil { grid(activity).visibility == View.GONE }
        // One more idle pass, so an adapter set late would show up before the null check.
        ShadowLooper.idleMainLooper()
        assertNull(grid(activity).adapter)
    }
}
