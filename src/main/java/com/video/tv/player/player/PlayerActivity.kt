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
import android.view.View
import com.video.tv.player.R
import com.video.tv.player.models.EpisodeWithDownload
import com.video.tv.player.models.isDownloadedAs
import io.nn.neun.DownloadStatus
import io.nn.neun.EpisodeAdapter
import io.nn.neun.SeasonAdapter
import io.nn.neun.dimen
import io.nn.neun.parseIntOrZero
import kotlin.jvm.internal.Ref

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
        setupEpisodeList()
    }

    /** A series' Episodes button opens its seasons (SeasonFilterCallback) and the episodes of the one picked. */
    private fun setupEpisodeList() {
        val seasons = appData.mediaInfo?.seriesInfoModel?.seasonList.orEmpty()
        binding.btnEpisodePlayer.visibility = if (streamType == PSStreamType.SERIES && seasons.isNotEmpty()) View.VISIBLE else View.GONE
        val selectedSeason = Ref.IntRef().apply { element = -1 }
        binding.vgvSeasons.adapter = SeasonAdapter(seasons) { position -> SeasonFilterCallback(selectedSeason, this)(position, seasons[position]) }
        binding.btnEpisodePlayer.setOnClickListener {
            val open = binding.vgvSeasons.visibility != View.VISIBLE
            binding.vgvSeasons.visibility = if (open) View.VISIBLE else View.GONE
            binding.vgvEpisodes.visibility = if (open) View.VISIBLE else View.GONE
        }
    }

    /** Lists [episodes] in the player's episode list; a click plays one (EpisodeClickListener). */
    private fun setEpisodeList(episodes: List<Episodes>) {
        val rows = episodes.map { EpisodeWithDownload(it, null) }
        binding.vgvEpisodes.adapter = EpisodeAdapter(
            dimen(R.dimen.radius_2), rows,
            onItemClick = { row ->
                // With one allowed connection an episode opens only while nothing downloads (DownloadCheckCallback).
                PurpleSDK.db.xstreamUserInfo().getXstreamUserInfo { user ->
                    if (user?.max_connection.parseIntOrZero() == 1) row.episode?.let {
                        appData.getDownloadManager(this)?.getDownloadsWithStatus(listOf(DownloadStatus.QUEUED, DownloadStatus.DOWNLOADING), DownloadCheckCallback(this, this, it))
                    } else EpisodeClickListener(this)(rows.indexOf(row), row)
                }
            },
            onItemLongClick = { view, row -> EpisodeItemClickNoOp()(view, rows.indexOf(row), row) }
        )
    }

    /** Opened on a downloaded file (the FROM_DOWNLOAD extra). */
    fun getIsDownloadedContent(): Boolean = intent.getBooleanExtra("FROM_DOWNLOAD", false)

    fun currentModel() = appData.selectedModel

    fun currentPlayerModel() = playerModel

    fun continueWatch() = continueWatch

    /**
     * Deletes the download just watched (AppData.selectedDownload), then plays [next]: its own
     * finished download if there is one, the provider's stream otherwise.
     */
    private fun deleteWatchedDownload(next: Episodes) {
        appData.deleteDownload(this, downloadId = appData.selectedDownload?.id ?: -1) {
            appData.getDownloadManager(this)?.getDownloads { all ->
                val file = all.firstOrNull { next.isDownloadedAs(it) && it.status == DownloadStatus.COMPLETED }
                appData.selectedDownload = file
                if (file == null) playEpisode(next)
                else {
                    seriesPosition = seriesList.indexOf(next)
                    play(file.file, next)
                }
            }
        }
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

    /** Saves [history]; null clears the watch record of what plays now (ClearHistoryAction). */
    private fun updateHistory(history: HistoryModel?) {
        if (history != null) PurpleSDK.db.history().saveHistory(history)
        else historyStreamId()?.let { PurpleSDK.db.history().deleteHistory(streamType, it) }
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
        if (streamType == PSStreamType.SERIES && next != null) PlayNextEpisodeAction(this, next).invoke()
        else PlayOrFinishAction(streamType, next, this).invoke()
    }

    companion object {
        fun updateHistory(activity: PlayerActivity, history: HistoryModel?) = activity.updateHistory(history)

        fun setEpisodeList(activity: PlayerActivity, episodes: List<Episodes>) = activity.setEpisodeList(episodes)

        fun deleteWatchedDownload(activity: PlayerActivity, streamType: PSStreamType, next: Episodes) = activity.deleteWatchedDownload(next)

        fun playEpisode(activity: PlayerActivity, episode: Episodes?) = episode?.let { activity.playEpisode(it) }
    }
}
