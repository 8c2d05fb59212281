package com.video.tv.player.player

import android.os.Bundle
import androidx.activity.addCallback
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.Episodes
import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.utils.dialogs.TrackSelectionDialog
import io.nn.neun.ActivityPlayerBinding
import io.nn.neun.AppDeviceHolder
import io.nn.neun.BaseActivity
import io.nn.neun.MediaPlayer
import io.nn.neun.PlayerModel
import io.nn.neun.PrefKeys

/**
 * Plays a film or a series episode. Extras: PLAYER_MODEL ([PlayerModel]: title, URL or downloaded
 * file, category), STREAM_TYPE (PSStreamType VOD or SERIES), CONTINUE_WATCH (resume from the saved
 * position) and EPISODE_NO (index of the episode in AppData.mediaInfo's episode list). The item itself is AppData.selectedModel. The position is saved to the watch
 * history when the player stops or the item ends; at a series episode's end the next one plays
 * when KEY_IS_AUTO_PLAY_SERIES is on.
 */
class PlayerActivity : BaseActivity() {

    lateinit var binding: ActivityPlayerBinding
    private val mediaPlayer = MediaPlayer()
    var streamType: PSStreamType = PSStreamType.VOD
        private set
    private var playerModel: PlayerModel? = null
    private var continueWatch = false
    private var currentUrl: String? = null
    private lateinit var playbackViews: PlaybackViewsCallback

    /** The series' episodes (empty for a film) and the index of the one playing. */
    var seriesList: List<Episodes> = emptyList()
    var seriesPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        streamType = intent.getSerializableExtra("STREAM_TYPE") as? PSStreamType ?: PSStreamType.VOD
        playerModel = intent.getSerializableExtra("PLAYER_MODEL") as? PlayerModel
        continueWatch = intent.getBooleanExtra("CONTINUE_WATCH", false)
        if (streamType == PSStreamType.SERIES) {
            seriesList = appData.mediaInfo?.seriesInfoModel?.episodesList ?: emptyList()
            seriesPosition = intent.getIntExtra("EPISODE_NO", -1)
        }

        playbackViews = PlaybackViewsCallback(binding.progressLoader, binding.textError, ::onVideoComplete)
        mediaPlayer.callback = playbackViews
        binding.exoPlayer.player = mediaPlayer.createPlayer(this, binding.exoPlayer, false)
        binding.btnAudioPlayer.setOnClickListener { showTracks() }
        onBackPressedDispatcher.addCallback(this) { FinishActivityAction(this@PlayerActivity).invoke() }

        play(playerModel?.url, seriesList.getOrNull(seriesPosition))
    }

    /** Opens the audio, subtitle and video track choice, once the stream's tracks are known. */
    private fun showTracks() {
        val selector = mediaPlayer.getTrackSelector()
        if (TrackSelectionDialog.hasSupportedTracks(selector)) {
            TrackSelectionDialog.createForTrackSelector(selector) { binding.btnAudioPlayer.requestFocus() }
                .show(supportFragmentManager, TrackSelectionDialog::class.java.simpleName)
        }
    }

    /** Shows the title and plays [url]; with CONTINUE_WATCH it resumes where the history left off. */
    private fun play(url: String?, episode: Episodes?) {
        currentUrl = url
        binding.txtTitle.text = listOfNotNull(playerModel?.name, episode?.episodeNameTitle).joinToString(" - ")
        if (url == null) {
            playbackViews.showError()
            return
        }
        mediaPlayer.playUrl(url, true, false)
        val streamId = historyStreamId() ?: return
        if (continueWatch) {
            PurpleSDK.db.history().getHistoryByStreamId(streamId) { history ->
                history?.current_length?.toLongOrNull()?.let { mediaPlayer.seekTo(it) }
            }
        }
    }

    private fun playEpisode(episode: Episodes) {
        seriesPosition = seriesList.indexOf(episode)
        continueWatch = false
        play(PurpleSDK.getSeriesEpisodeUrl(episode.id, episode.container_extension), episode)
    }

    /** The history row's stream id: the episode's id for a series, the film's stream id otherwise. */
    private fun historyStreamId(): String? =
        if (streamType == PSStreamType.SERIES) seriesList.getOrNull(seriesPosition)?.id
        else (appData.selectedModel as? VodModel)?.stream_id

    /** The watch record of what plays now; null when the item is not known (no selected model or episode). */
    private fun historyModel(): HistoryModel? {
        val streamId = historyStreamId() ?: return null
        val now = System.currentTimeMillis().toString()
        return HistoryModel(
            stream_type = streamType,
            stream_id = streamId,
            series_id = (appData.selectedModel as? SeriesModel)?.series_id,
            play_name = playerModel?.name,
            first_watch_at = now,
            last_watch_at = now,
            total_length = mediaPlayer.getDuration().coerceAtLeast(0).toString(),
            current_length = mediaPlayer.getCurrentPosition().toString(),
            playing_url = currentUrl,
            player_type = playerModel?.playerType,
            category_id = playerModel?.categoryId
        )
    }

    private fun updateHistory(history: HistoryModel) {
        PurpleSDK.db.history().saveHistory(history)
    }

    override fun onStop() {
        historyModel()?.let { SaveHistoryAction(this, it).invoke() }
        mediaPlayer.pause()
        super.onStop()
    }

    override fun onDestroy() {
        mediaPlayer.release()
        super.onDestroy()
    }

    /** Saves the finished item, then plays the next episode (series with auto-play) or closes. */
    private fun onVideoComplete() {
        historyModel()?.let { SaveHistoryAction(this, it).invoke() }
        val next = seriesList.getOrNull(seriesPosition + 1)
            ?.takeIf { AppDeviceHolder.getBoolean(PrefKeys.KEY_IS_AUTO_PLAY_SERIES, true) }
        PlayOrFinishAction(streamType, next, this).invoke()
    }

    companion object {
        fun updateHistory(activity: PlayerActivity, history: HistoryModel) = activity.updateHistory(history)

        fun playEpisode(activity: PlayerActivity, episode: Episodes) = activity.playEpisode(episode)
    }
}
