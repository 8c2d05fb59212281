/*
 * Adds a single tile for stream 101 to a dashboard activity and waits until its player has a media
 * item. It then checks that the URL is the provider's live URL with the ts extension and that the
 * add button is hidden while the tile plays.
 */
package com.video.tv.player.dashboard.home.multiscreen

import android.view.View
import androidx.media3.ui.PlayerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.R
import com.video.tv.player.dashboard.DashboardActivity
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.seedStartChain
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInRule

/** A multi-screen tile plays its channel from the provider, as a TS stream while no live format is set. */
@RunWith(RobolectricTestRunner::class)
class MultiScreenFragmentTest {
    @get:Rule val standIn = StandInRule()
    /**
     * Read through the rule on each access, so it is the current test's server.
     */
    private val server get() = standIn.server

    @Test
    fun tilePlaysItsChannel() {
        seedStartChain(server)
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // The tile is created for stream id "101"; only the stream id is checked below.
        val tile = MultiScreenFragment.newInstance("101", "1")
        // commitNow attaches the fragment at once, so its view exists for the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tile).commitNow()

        val playerView = tile.requireView().findViewById<PlayerView>(R.id.exoPlayerMS)
        // The player is set up asynchronously; the wait ends when a media item is set.
        idleUntil { playerView.player?.currentMediaItem != null }

        // No live format preference is stored, so "ts" is expected.
        assertEquals(PurpleSDK.getLiveTvUrl("101", "ts"), playerView.player?.currentMediaItem?.localConfiguration?.uri.toString())
        assertEquals(View.GONE, tile.requireView().findViewById<View>(R.id.btnAdd).visibility)
    }
}
