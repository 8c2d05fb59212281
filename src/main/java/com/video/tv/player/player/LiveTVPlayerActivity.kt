/*
 * onCreate reads the channel and the optional catchup show, and wires the player controls and
 * buttons. It then shows the channel's guide info, asks for the guide's dates and starts playback.
 * playCurrentUrl picks the catchup or live URL, plays it, keeps it for casting and saves a history
 * row. onStop pauses the single MediaPlayer and onDestroy releases it.
 */
package com.video.tv.player.player

import android.os.Bundle
import android.view.View
import androidx.media3.ui.AspectRatioFrameLayout
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.CatchupShowModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription
import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.google.gson.Gson
import com.video.tv.player.models.CastMediaItemModel
import com.video.tv.player.report.ReportDialog
import com.video.tv.player.utils.dialogs.casting.CastingDeviceDialog
import io.nn.neun.ActivityLivetvPlayerBinding
import io.nn.neun.AppDeviceHolder
import io.nn.neun.BaseActivity
import io.nn.neun.EpgDateModel
import io.nn.neun.MediaPlayer
import io.nn.neun.PrefKeys
import io.nn.neun.ReportType
import io.nn.neun.StreamUrlBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Full-screen player of a live channel, the one AppData.selectedModel holds. With IS_CATCHUP it
 * plays the archived show of CATCHUP_MODEL (CatchupShowModel as JSON) instead of the live stream.
 * Shows the channel's number, name and its programme now and next from the guide, the EPG button
 * when the guide has days from today on, and records the channel in the watch history (Recently
 * Watched). The report button opens ReportDialog on the channel.
 */
class LiveTVPlayerActivity : BaseActivity() {

    lateinit var binding: ActivityLivetvPlayerBinding
    /**
     * One player serves the whole activity: it is created in onCreate, paused in onStop and
     * released in onDestroy.
     */
    private val mediaPlayer = MediaPlayer()
    /**
     * This is null when the selected model is not a live channel. showChannel then returns early
     * and no history is saved.
     */
    private var channel: LiveChannelModel? = null
    private lateinit var playbackViews: PlaybackViewsCallback

    /** The archived show being played, when opened with IS_CATCHUP. */
    private var catchupModel: CatchupShowModel? = null

    /** The guide's days from today on; the EPG button shows when there is one. */
    val channelList = mutableListOf<EpgDateModel>()

    /**
     * The aspect button cycles through these in order: fit, fill, zoom, then back to fit.
     */
    private val resizeModes = intArrayOf(
        AspectRatioFrameLayout.RESIZE_MODE_FIT,
        AspectRatioFrameLayout.RESIZE_MODE_FILL,
        AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    )
    private var resizeModeIndex = 0

    /** The URL playing now: what the cast button sends to a TV, with the channel's name. */
    private var playingUrl: String? = null
    /**
     * The lambda runs when the cast service connects, so it sends the URL playing at that moment.
     * With nothing playing it returns null and no cast starts.
     */
    val castListener = CastChannelListener(this) {
        playingUrl?.let { CastMediaItemModel(channel?.name.orEmpty(), it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLivetvPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // as? leaves channel null instead of throwing when the selection is another kind of model.
        channel = appData.selectedModel as? LiveChannelModel
        // Without IS_CATCHUP, catchupModel stays null and the live stream plays.
        if (intent.getBooleanExtra("IS_CATCHUP", false)) {
            catchupModel = Gson().fromJson(intent.getStringExtra("CATCHUP_MODEL"), CatchupShowModel::class.java)
        }

        // The completion action is empty, so when a stream or archived show ends, the loader is
        // hidden and nothing else happens.
        playbackViews = PlaybackViewsCallback(binding.progressLoader, binding.textError) {}
        mediaPlayer.callback = playbackViews
        binding.exoPlayer.player = mediaPlayer.createPlayer(this, binding.exoPlayer, false)
        binding.btnPlayPausePlayer.setOnClickListener { mediaPlayer.togglePlayPause() }
        binding.btnRewindPlayer.setOnClickListener { mediaPlayer.rewind() }
        binding.btnForwardPlayer.setOnClickListener { mediaPlayer.fastForward() }
        binding.txtRatioPlayer.setOnClickListener {
            // The modulo wraps the index through 0, 1, 2, 0, so three presses return to fit.
            resizeModeIndex = (resizeModeIndex + 1) % resizeModes.size
            binding.exoPlayer.resizeMode = resizeModes[resizeModeIndex]
        }
        binding.btnCasting.setOnClickListener {
            // castListener goes to the dialog, which calls it once a TV connects.
            CastingDeviceDialog().apply { setConnectedListener(castListener) }.show(supportFragmentManager, "CastingDeviceDialog")
        }
        binding.btnReportPlayer.setOnClickListener {
            // The report type follows the mode: LIVE_TV for the live stream, CATCH_UP for an
            // archived show. Both modes send the channel's stream id and name.
            val type = if (catchupModel == null) ReportType.LIVE_TV else ReportType.CATCH_UP
            ReportDialog.newInstance(channel?.stream_id, type.value, channel?.name).show(supportFragmentManager, ReportDialog.TAG)
        }
        // The live badge shows only while the live stream plays.
        binding.clLiveIndicator.visibility = if (catchupModel == null) View.VISIBLE else View.GONE

        // The channel info and the guide dates are requested before playback starts, and both
        // queries answer through callbacks.
        showChannel()
        PurpleSDK.db.epgDesc().getAvailableEpgDates(EpgDatesCallback(this))
        playCurrentUrl()
    }

    private fun showChannel() {
        val channel = channel ?: return
        binding.txtChannelNo.text = channel.num.toString()
        binding.txtChannelName.text = channel.name
        val now = System.currentTimeMillis()
        // Asks for programmes from now to 24 hours ahead. The first result counts as on now and
        // the second as next.
        PurpleSDK.db.epgDesc().getEPGByIdUsingTime(channel.epg_channel_id, now, now + DAY_MILLIS) { programmes ->
            showProgramme(programmes.getOrNull(0), binding.txtNowTitle, binding.txtNowDuration)
            binding.txtNowDesc.text = programmes.getOrNull(0)?.programme_desc
            showProgramme(programmes.getOrNull(1), binding.txtNextTitle, binding.txtNextDuration)
            // The next block hides when fewer than two programmes come back.
            binding.llNextProgram.visibility = if (programmes.size > 1) View.VISIBLE else View.GONE
        }
    }

    private fun showProgramme(programme: EPGModelDescription?, title: android.widget.TextView, duration: android.widget.TextView) {
        title.text = programme?.programme_title
        // HH:mm gives 24-hour times, for example 20:30 - 21:15.
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        // With no programme, both texts are set to null, which clears values left from before.
        duration.text = programme?.let { "${format.format(Date(it.start_time))} - ${format.format(Date(it.end_time))}" }
    }

    /** Plays the archived show, or the channel's live stream in the chosen format (ts or m3u8). */
    fun playCurrentUrl() {
        val catchup = catchupModel
        val url = if (catchup != null) {
            StreamUrlBuilder().getCatchupUrl(catchup, AppDeviceHolder.getBoolean(PrefKeys.KEY_SETTINGS_IS_XSTREAM_CATCHUP_SERVER))
        } else {
            // The live format falls back to ts when no setting is stored.
            PurpleSDK.getLiveTvUrl(channel?.stream_id, AppDeviceHolder.getString(PrefKeys.KEY_SETTINGS_STREAM_FORMAT_FOR_LIVE_TV, "ts"))
        }
        // Without a URL, the error text shows and playback, casting and history are all skipped.
        if (url == null) {
            playbackViews.showError()
            return
        }
        mediaPlayer.playUrl(url, true, false)
        // playingUrl is set only after playUrl, so the cast button sends what the player was
        // given.
        playingUrl = url
        // Catchup playback is saved too, as a LIVE history row under the channel's stream id with
        // the archive URL.
        channel?.let { saveHistory(it, url) }
    }

    private fun saveHistory(channel: LiveChannelModel, url: String) {
        // The first and last watch times both get this call's time in milliseconds, as a string.
        val now = System.currentTimeMillis().toString()
        PurpleSDK.db.history().saveHistory(
            HistoryModel(
                stream_type = PSStreamType.LIVE,
                stream_id = channel.stream_id,
                play_name = channel.name,
                first_watch_at = now,
                last_watch_at = now,
                playing_url = url,
                player_type = "LiveTV",
                category_id = channel.category_id
            )
        )
    }

    /**
     * The player is paused when the screen leaves view but kept for coming back. It is released
     * only in onDestroy.
     */
    override fun onStop() {
        mediaPlayer.pause()
        super.onStop()
    }

    override fun onDestroy() {
        mediaPlayer.release()
        super.onDestroy()
    }

    private companion object {
        /**
         * 24 hours in milliseconds, the length of the guide window that showChannel asks for.
         */
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
