/*
 * Plays live channel 101 from a local server through LiveTVPlayerActivity, with the channel placed
 * in AppData's selectedModel before the activity is built. Each test seeds the start chain with
 * only the fetches it needs. It registers a player-state listener through playerStates before
 * setup and then waits for STATE_READY. The three cases cover the default stream with its guide
 * and history entry, the m3u8 format preference played with a test AAC decoder, and a catchup
 * intent for a show from a day earlier.
 */
package com.video.tv.player.player

import android.content.Intent
import android.media.MediaFormat
import android.view.View
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.CatchupShowModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.google.gson.Gson
import com.video.tv.player.utils.AppData
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.text.SimpleDateFormat
import java.util.Locale
import standin.StandInRule

/** The live player, opened the way the channel lists open it (the channel chosen in AppData). */
@RunWith(RobolectricTestRunner::class)
class LiveTVPlayerActivityTest {
    /**
     * The rule starts and stops the server around each test.
     */
    @get:Rule val standIn = StandInRule()
    private val server get() = standIn.server

    @Test
    fun channelPlaysLiveWithItsGuideAndGoesToRecentlyWatched() {
        seedStartChain(server, PurpleSDK::fetchLiveTv, PurpleSDK::fetchEpg)
        // Channels are read back for the session's connection uid, so the seeded chain must have
        // set a connection or the !! throws.
        val channel = io { PurpleSDK.db.liveChannelDao().getAll(PurpleSDK.session.connectionInfoModel!!.uid) }
            .first { it.stream_id == "101" }
        KoinJavaComponent.get<AppData>(AppData::class.java).selectedModel = channel

        val controller = Robolectric.buildActivity(LiveTVPlayerActivity::class.java)
        // The listener is attached before setup, so states reached while the activity is created
        // and resumed are also recorded.
        val states = controller.playerStates { it.binding.exoPlayer.player }
        val player = controller.setup().get()
        idleUntil(clockMs = 100) { Player.STATE_READY in states }
        assertEquals(View.GONE, player.binding.textError.visibility)
        // The guide fills in after playback starts, so the now title and the EPG button are each
        // waited on.
        idleUntil { player.binding.txtNowTitle.text.isNotEmpty() }
        idleUntil { player.binding.includeController.btnEpgPlayer.visibility == View.VISIBLE }

        assertEquals("Harbour News", player.binding.txtChannelName.text.toString())
        // Any of the three guide titles is accepted for now and next, since which show is current
        // depends on the clock.
        val titles = setOf("Morning Bulletin", "Business Hour", "World Report")
        assertTrue(player.binding.txtNowTitle.text.toString() in titles)
        assertTrue(player.binding.txtNextTitle.text.toString() in titles)
        // With no format preference stored, the stream url is expected to use ts.
        assertEquals(
            PurpleSDK.getLiveTvUrl("101", "ts"),
            player.binding.exoPlayer.player?.currentMediaItem?.localConfiguration?.uri.toString()
        )
        var recent: List<HistoryModel>? = null
        // The history query answers through a callback, so the list is waited on before it is
        // read; only channel 101 should be in it.
        PurpleSDK.db.history().getLastPlayedList(PSStreamType.LIVE) { recent = it }
        idleUntil { recent != null }
        assertEquals(listOf("101"), recent!!.map { it.stream_id })
    }

    @Test
    fun m3u8FormatPlaysTheChannelAsHls() {
        seedStartChain(server, PurpleSDK::fetchLiveTv)
        // Stored before the activity is built, so the channel url is formed with m3u8.
        AppDeviceHolder.put(PrefKeys.KEY_SETTINGS_STREAM_FORMAT_FOR_LIVE_TV, "m3u8")
        KoinJavaComponent.get<AppData>(AppData::class.java).selectedModel =
            io { PurpleSDK.db.liveChannelDao().getAll(PurpleSDK.session.connectionInfoModel!!.uid) }.first { it.stream_id == "101" }
        // The stand-in's HLS segments are AAC, and Robolectric's device has no decoder until a test gives it one.
        val aac = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 8000, 1)
        // The codec list entry lets the player select an AAC decoder, and the shadow decoder
        // answers each input with 2048 zero bytes of output so the audio renderer can become
        // ready.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.aac.decoder")
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(aac).build()).build())
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(64, 2048) { _, out -> out.put(ByteArray(2048)) })

        val controller = Robolectric.buildActivity(LiveTVPlayerActivity::class.java)
        val states = controller.playerStates { it.binding.exoPlayer.player }
        val player = controller.setup().get()

        idleUntil(clockMs = 100) { Player.STATE_READY in states }
        assertEquals(PurpleSDK.getLiveTvUrl("101", "m3u8"), player.binding.exoPlayer.player?.currentMediaItem?.localConfiguration?.uri.toString())
        // Ready alone does not prove the HLS segments were parsed, so this checks for an AAC
        // track.
        assertTrue(player.binding.exoPlayer.player!!.currentTracks.groups.any { it.getTrackFormat(0).sampleMimeType == MimeTypes.AUDIO_AAC })
    }

    @Test
    fun catchupPlaysTheArchivedShowFromTheProvider() {
        seedStartChain(server, PurpleSDK::fetchLiveTv)
        val channel = io { PurpleSDK.db.liveChannelDao().getAll(PurpleSDK.session.connectionInfoModel!!.uid) }
            .first { it.stream_id == "101" }
        KoinJavaComponent.get<AppData>(AppData::class.java).selectedModel = channel
        // start is in epoch seconds, 24 hours back (86,400 s), and the show ends 30 minutes later
        // at start + 1800.
        val start = System.currentTimeMillis() / 1000 - 24 * 3600
        // The display date is formatted from start in milliseconds using the default time zone.
        val show = CatchupShowModel("101", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(start * 1000), start, start + 30 * 60)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTVPlayerActivity::class.java)
            .putExtra("IS_CATCHUP", true)
            .putExtra("CATCHUP_MODEL", Gson().toJson(show))

        val controller = Robolectric.buildActivity(LiveTVPlayerActivity::class.java, intent)
        val states = controller.playerStates { it.binding.exoPlayer.player }
        val player = controller.setup().get()

        // The url is read right after setup, before playback is ready.
        val url = player.binding.exoPlayer.player?.currentMediaItem?.localConfiguration?.uri.toString()
        // Expected shape: the server's /timeshift/ path, the demo credentials, then 30, which
        // matches the show's length in minutes, and the channel's .ts file at the end; the segment
        // between them is not checked.
        assertTrue(url, url.startsWith("${server.url()}/timeshift/demo/demo1234/30/") && url.endsWith("/101.ts"))
        idleUntil(clockMs = 100) { Player.STATE_READY in states }
        // Catchup hides the live indicator.
        assertEquals(View.GONE, player.binding.clLiveIndicator.visibility)
        // No guide was fetched, so there is no day to show in it.
        assertEquals(View.GONE, player.binding.includeController.btnEpgPlayer.visibility)
    }
}
