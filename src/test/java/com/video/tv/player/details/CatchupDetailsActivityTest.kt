/*
 * Seeds a provider login with live TV and the guide fetched. openProgrammes then follows the
 * user's path: it saves the default live category, opens the catch-up section, clicks the single
 * archived channel, builds the details activity from the started intent, and focuses the first
 * past day to load its programmes. Grids are measured and laid out by hand so their view holders
 * exist. Both tests click the first programme. One follows the intent into the live player and
 * requests the archive URL; the other holds the account's one connection and expects a toast
 * instead.
 */
package com.video.tv.player.details

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import androidx.media3.ui.PlayerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.CatchupShowModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.google.gson.Gson
import com.video.tv.player.R
import com.video.tv.player.dashboard.livetv.LiveTVFragment
import com.video.tv.player.dashboard.openSection
import com.video.tv.player.player.LiveTVPlayerActivity
import com.video.tv.player.player.holdTheOneConnection
import com.video.tv.player.player.idleUntil
import com.video.tv.player.player.io
import com.video.tv.player.player.seedStartChain
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DashboardNewType
import io.nn.neun.PreferenceKey
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import standin.StandInRule

/**
 * Catch-up after a provider login and a live TV and guide fetch: the section lists the channels
 * with an archive, a channel opens its days and programmes, and a past programme plays from the
 * provider's archive in the live player, unless the account's one connection is held by a download.
 */
@RunWith(RobolectricTestRunner::class)
class CatchupDetailsActivityTest {
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server

    @Before
    fun start() {
        seedStartChain(server, PurpleSDK::fetchLiveTv, PurpleSDK::fetchEpg)
    }

    /**
     * Advances the main looper by 100 ms. It is called inside the idleUntil conditions so delayed
     * posts run between checks.
     */
    private fun pass() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    /**
     * measure(0, 0) passes an unspecified spec, and the fixed 800 by 2000 layout creates the
     * children that findViewHolderForAdapterPosition needs.
     */
    private fun laidOut(grid: VerticalGridView) = grid.apply { measure(0, 0); layout(0, 0, 800, 2000) }

    /** The catch-up section's first archived channel, opened as its card does, with the first past day's programmes. */
    private fun openProgrammes(): Pair<CatchupDetailsActivity, VerticalGridView> {
        // The section lists channels of the default live category, so category 1 is saved first.
        // Its id is set after construction.
        AppDeviceHolder.saveCategory(PreferenceKey.KEY_DEFAULT_CATEGORY_LIVE_TV, CategoryModel("UK | News", PSStreamType.LIVE).apply { categoryId = "1" })
        val (dashboard, section) = openSection<LiveTVFragment>(DashboardNewType.DASH_NEW_CATCHUP)
        // The channel grid is the first child of frameList and appears asynchronously. The wait
        // ends once it holds one channel.
        idleUntil { pass(); (section.view?.findViewById<ViewGroup>(R.id.frameList)?.getChildAt(0) as? VerticalGridView)?.adapter?.itemCount == 1 }
        // Of the category's two channels only 101 has an archive.
        val channels = laidOut(section.requireView().findViewById<ViewGroup>(R.id.frameList).getChildAt(0) as VerticalGridView)
        channels.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The card starts CatchupDetailsActivity from the dashboard, so the intent is read from
        // the dashboard's shadow.
        val opened = shadowOf(dashboard).nextStartedActivity
        assertEquals(CatchupDetailsActivity::class.java.name, opened.component?.className)

        val details = Robolectric.buildActivity(CatchupDetailsActivity::class.java, opened).setup().get()
        val preview = details.findViewById<PlayerView>(R.id.playerView).player
        // The preview must play channel 101's live URL in ts format, built here with the SDK's own
        // URL function.
        assertEquals(PurpleSDK.getLiveTvUrl("101", "ts"), preview?.currentMediaItem?.localConfiguration?.uri.toString())
        val days = details.findViewById<VerticalGridView>(R.id.vgvCatchupDate)
        idleUntil { pass(); (days.adapter?.itemCount ?: 0) > 1 }
        laidOut(days)
        // Position 0 of the day list is the Live entry, so the first past day is at position 1.
        assertEquals("Live", days.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.txtCategoryName).text)
        // Focusing the day, with no click, is what loads its programmes here.
        days.findViewHolderForAdapterPosition(1)!!.itemView.requestFocus()
        val programmes = details.findViewById<VerticalGridView>(R.id.vgvCatchupProgram)
        idleUntil { pass(); (programmes.adapter?.itemCount ?: 0) > 0 }
        return details to laidOut(programmes)
    }

    @Test
    fun anArchivedChannelShowsItsDaysAndAPastProgrammePlaysFromTheArchive() {
        val (details, programmes) = openProgrammes()
        programmes.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val play = shadowOf(details).nextStartedActivity
        assertTrue(play.getBooleanExtra("IS_CATCHUP", false))
        val show = Gson().fromJson(play.getStringExtra("CATCHUP_MODEL"), CatchupShowModel::class.java)
        // stop_timestamp is in seconds, so it is multiplied by 1000 before comparing with the
        // millisecond clock. This shows the chosen programme has already ended.
        assertTrue(show.stop_timestamp * 1000 <= System.currentTimeMillis())
        val player = Robolectric.buildActivity(LiveTVPlayerActivity::class.java, play).setup().get()
        val url = player.binding.exoPlayer.player?.currentMediaItem?.localConfiguration?.uri.toString()
        // Only the start, the server's timeshift path for the seeded account, and the end, the
        // channel id with .ts, are checked. The part between them is not.
        assertTrue(url, url.startsWith("${server.url()}/timeshift/demo/demo1234/") && url.endsWith("/101.ts"))
        // The player's URL is requested directly and must answer 200. use closes the response once
        // its code is read.
        assertEquals(200, io { OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.code } })
    }

    @Test
    fun withOneConnectionARunningDownloadKeepsTheProgrammeFromPlaying() {
        // use closes what holdTheOneConnection returns when the block ends, even if an assertion
        // fails inside it.
        holdTheOneConnection().use {
            val (details, programmes) = openProgrammes()
            programmes.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // Waits until any toast appears. The next line checks that it is the one-connection
            // message.
            idleUntil { pass(); ShadowToast.getTextOfLatestToast() != null }

            assertEquals(details.getString(R.string.download_started_1_connection_msg), ShadowToast.getTextOfLatestToast())
            // No activity was started, so the programme did not play.
            assertNull(shadowOf(details).nextStartedActivity)
        }
    }
}
