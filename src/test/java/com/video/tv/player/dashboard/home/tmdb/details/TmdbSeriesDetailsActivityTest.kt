/*
 * Opens the TMDB series screen for a series passed as the TMDB_MODEL extra, for a seeded panel
 * user. It waits for the seasons, checks the genre line, picks the first season and waits for its
 * two episodes. It then requests the first episode and checks that a dialog shows and that the
 * episode's status becomes Pending.
 */
package com.video.tv.player.dashboard.home.tmdb.details

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.PanelScreenTest
import com.video.tv.player.R
import com.video.tv.player.dashboard.laidOut
import com.video.tv.player.models.TmdbData
import com.video.tv.player.player.idleUntil
import com.video.tv.player.seedPanelUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A TMDB series picked in the request search: its seasons from the panel, a season's episodes, and one episode requested. */
@RunWith(RobolectricTestRunner::class)
class TmdbSeriesDetailsActivityTest : PanelScreenTest() {

    @Test
    fun aSeasonListsItsEpisodesAndAnEpisodeIsRequested() {
        // Seeds the panel user whose series data and requests are served.
        seedPanelUser()
        // The series is built with an id, title, date, poster path and overview, and the other
        // fields are null.
        val series = TmdbData(770201, null, "Northern Station", null, "2021-01-10", "/northern-poster.jpg", null,
            "Life at a research station above the Arctic Circle.", null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), TmdbSeriesDetailsActivity::class.java).putExtra("TMDB_MODEL", series)
        val activity = Robolectric.buildActivity(TmdbSeriesDetailsActivity::class.java, intent).setup().get()
        val seasons = activity.findViewById<RecyclerView>(R.id.vgvSeasons)
        idleUntil { (seasons.adapter?.itemCount ?: 0) > 0 }
        // The genres are joined with a comma and a space.
        assertEquals("Drama, Mystery", activity.findViewById<TextView>(R.id.txtGenre).text.toString())

        // Episodes load a second after the season pick settles.
        seasons.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val episodes = activity.findViewById<RecyclerView>(R.id.vgvEpisodes)
        // The first season lists two episodes.
        idleUntil { episodes.adapter?.itemCount == 2 }
        // Requests the first episode through its own request button.
        episodes.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnSendTmdbRequest).performClick()

        // A dialog shows first, then the episode's status changes to Pending.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        idleUntil {
            episodes.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvRequestInfo).text.toString() == "Pending"
        }
    }
}
