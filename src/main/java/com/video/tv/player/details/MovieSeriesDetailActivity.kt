/*
 * Shows the detail screen for one film or series, taken from the selected model in app data, and
 * routes playback, favourites, trailers and downloads from it. onCreate inflates the layout, wires
 * clicks, fills the static content and observes the view model's two results. It then either
 * reuses cached media info or requests it. A film gets one download button, kept current from the
 * repository and from the download event stream. A series gets a season grid that fills an episode
 * grid, whose adapter takes per-episode download events. When the account's max connection value
 * parses to 1, each playback path first queries queued and running downloads and hands the launch
 * to a callback object.
 */
package com.video.tv.player.details

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.Episodes
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.Seasons
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.download.DownloadFragment
import com.video.tv.player.models.EpisodeWithDownload
import com.video.tv.player.player.PlayerActivity
import com.video.tv.player.utils.AppData
import com.video.tv.player.utils.EventBus
import io.nn.neun.ActivityMovieSeriesDetailBinding
import io.nn.neun.AppLogger
import io.nn.neun.BaseActivity
import io.nn.neun.DownloadItem
import io.nn.neun.DownloadOptionAdapter
import io.nn.neun.DownloadStatus
import io.nn.neun.EpisodeAdapter
import io.nn.neun.PreviewLoader
import io.nn.neun.MovieSeriesViewModel
import io.nn.neun.PlayerModel
import io.nn.neun.SeasonAdapter
import io.nn.neun.bindMediaInfo
import io.nn.neun.bindSeries
import io.nn.neun.bindVod
import io.nn.neun.dimen
import io.nn.neun.emptyCheck
import io.nn.neun.getColorCompat
import io.nn.neun.idString
import io.nn.neun.isEmptyValue
import io.nn.neun.isFavourite
import io.nn.neun.loadImageWithCallback
import io.nn.neun.loadRoundedImage
import io.nn.neun.notifyItemChangedDelayed
import io.nn.neun.parseIntOrZero
import io.nn.neun.posterUrl
import io.nn.neun.setBackgroundRes
import io.nn.neun.setMargin
import io.nn.neun.setMarginEnd
import io.nn.neun.setMarginStart
import io.nn.neun.setVerticalGrid
import io.nn.neun.showToast
import io.nn.neun.titleText
import io.nn.neun.downloadedBytes
import io.nn.neun.getDownloadsById
import io.nn.neun.getDownloadsByStatus
import io.nn.neun.streamId
import io.nn.neun.streamType
import io.nn.neun.totalBytes
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import java.util.Locale

/**
 * Every clickable control registered in setListener reports to onClick here, which tells them
 * apart by comparing the view with the binding's fields.
 */
class MovieSeriesDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before setListener, bindContent or any observer runs; every method
     * below assumes it is set.
     */
    private lateinit var binding: ActivityMovieSeriesDetailBinding
    /**
     * Set from the series model in bindContent and overwritten by applyMediaInfo, so the
     * media-info value wins once it arrives.
     */
    private var trailerUrl: String? = null
    /**
     * The last-watched episode found by loadHistory; for a series, the continue-watching click
     * plays it, or shows a toast while it is still null.
     */
    private var episode: Episodes? = null
    /**
     * Subscription made by observeDownloads; disposed and nulled by cancelDownloadSubscription
     * from both finish and onDestroy.
     */
    private var downloadDisposable: Disposable? = null
    /**
     * The film's current download record; when null, a click on the download button starts a new
     * download instead of opening the options popup.
     */
    private var download: DownloadItem? = null
    /**
     * Loaded asynchronously in onCreate from the stored user info; until that callback sets it,
     * the playback paths treat it as absent and open the player directly.
     */
    private var maxConnection: String? = null
    /**
     * Replaced by each populateEpisodeList call; download events and helper handlers reach
     * episodes only through the current instance.
     */
    private var episodeAdapter: EpisodeAdapter? = null
    /**
     * At most one popup is kept; openDownloadPopup dismisses the previous one before building the
     * next, and every option click dismisses it.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Read once on first access and then cached by lazy, so the selected model must be set before
     * this screen opens; later setSelectedModel calls do not change this value.
     */
    private val baseModel: BaseModel? by lazy { getAppData().getSelectedModel() }
    private val imageLoader: PreviewLoader by lazy { PreviewLoader() }
    /**
     * API 33 and above use the typed getSerializableExtra; older versions cast the untyped result.
     * A missing extra or an extra of another type falls back to VOD.
     */
    private val streamType: PSStreamType by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("STREAM_TYPE", PSStreamType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("STREAM_TYPE") as? PSStreamType
        } ?: PSStreamType.VOD
    }
    /**
     * False when the intent has no extras or no FROM_DOWNLOAD entry.
     */
    private val fromDownload: Boolean by lazy { intent.extras?.getBoolean("FROM_DOWNLOAD") ?: false }
    private val viewModel: MovieSeriesViewModel by viewModel()

    /**
     * Resets the views to their default state first (info layout shown, grids, trailer, season and
     * download controls hidden), then fills them by model type. Helpers can call it again through
     * bindContentOf, and each call ends by subscribing to download events again.
     */
    private fun bindContent() {
        applyMarginDimens()
        showSeasonGrid(false)
        binding.btnTrailer.visibility = View.GONE
        binding.btnSeason.visibility = View.GONE
        binding.txtTitle.isSelected = true
        binding.txtTitle.text = baseModel.titleText
        binding.imgPoster.loadRoundedImage(
            baseModel.posterUrl,
            placeholder = if (streamType == PSStreamType.VOD) R.drawable.placeholder_movie else R.drawable.placeholder_series,
            radius = dimen(R.dimen.radius_2)
        )
        binding.llDownload.visibility = View.GONE
        binding.downloadProgress.visibility = View.GONE
        // Progress is set in percent, so a maximum of 100 maps updateDownloadProgress values
        // straight onto the bar.
        binding.downloadProgress.max = 100

        // Models that are neither VodModel nor SeriesModel keep only the defaults set above.
        when (val model = baseModel) {
            is VodModel -> {
                binding.imgFavorite.isSelected = model.favourite
                binding.includeMovieSeriesDesc.bindVod(model)
                // Only films load a single download status; series downloads are tracked per
                // episode through the episode adapter.
                loadDownloadStatus()
            }
            is SeriesModel -> {
                binding.imgFavorite.isSelected = model.favourite
                // The trailer button appears only when the series carries a non-empty trailer
                // value; applyMediaInfo may change this later.
                binding.btnTrailer.visibility = if (!model.youtube_trailer.isEmptyValue()) View.VISIBLE else View.GONE
                trailerUrl = model.youtube_trailer
                binding.btnSeason.visibility = View.VISIBLE
                binding.includeMovieSeriesDesc.bindSeries(model)
                // Opened from the downloads screen, so the season/episode grid is shown at once.
                // It lists only this series' stored downloads by season (their SEASON_NO), each
                // without episode metadata.
                if (fromDownload) {
                    showSeasonGrid(true)
                    // The series id string is parsed to an int before the lookup; the resulting
                    // list is grouped by season in a coroutine tied to this activity's lifecycle.
                    getAppData().getDownloadRepository(this)?.getDownloadsById(
                        model.series_id.parseIntOrZero()
                    ) { downloadList ->
                        lifecycleScope.launch { DownloadSeasonGrouper(this@MovieSeriesDetailActivity, downloadList).group() }
                    }
                }
            }
        }
        // Runs for every model type, so both film and series download events are observed.
        observeDownloads()
    }

    private fun updateEpisodeDownloads(downloadList: List<DownloadItem>) {
        lifecycleScope.launch(Dispatchers.Main) {
            showEpisodes(downloadList.map { EpisodeWithDownload(null, it) })
        }
    }

    /**
     * Looks up downloads by the film's id parsed to an int; the callback applies the first match,
     * if any, to the download button.
     */
    private fun loadDownloadStatus() {
        getAppData().getDownloadRepository(this)?.getDownloadsById(baseModel.idString.parseIntOrZero()) {
            updateDownloadStatusFromList(it)
        }
    }

    /**
     * Makes the button visible and resets it to NONE, so an empty list leaves a plain download
     * icon. Otherwise the first record is kept in download and its status applied. Example: 30 of
     * 120 units downloaded gives 30 * 100 / 120 = 25, shown as "25%". Multiplying before dividing
     * keeps integer division from truncating to 0.
     */
    private fun updateDownloadStatusFromList(list: List<DownloadItem>) {
        binding.llDownload.visibility = View.VISIBLE
        updateDownloadStatus(DownloadStatus.NONE)
        if (list.isNotEmpty()) {
            download = list.first()
            download?.let {
                updateDownloadStatus(it.status)
                if (it.status == DownloadStatus.DOWNLOADING && it.totalBytes > 0) {
                    updateDownloadProgress(((it.downloadedBytes * 100) / it.totalBytes).toInt())
                }
            }
        }
    }

    /**
     * Nulling after dispose makes a second call, such as finish and then onDestroy, do nothing.
     */
    private fun cancelDownloadSubscription() {
        downloadDisposable?.dispose()
        downloadDisposable = null
    }

    /**
     * When app data needs a refresh, only the alert is shown and the icon, model and stored value
     * stay unchanged. Otherwise the toast, icon, in-memory model flag and persisted flag are all
     * updated, with an empty id when the model has none.
     */
    private fun setFavorite(isFavorite: Boolean) {
        if (getAppData().isRefreshRequired()) {
            showRefreshDataAlert()
        } else {
            if (isFavorite) showToast(R.string.added_in_favorite) else showToast(R.string.removed_from_favorite)
            binding.imgFavorite.isSelected = isFavorite
            baseModel.isFavourite = isFavorite
            viewModel.updateFavourite(streamType, baseModel.idString ?: "", isFavorite)
        }
    }

    /**
     * The loader shown here is hidden only inside the innermost callback, after both the storage
     * check and URL validation have called back. The optional index is passed through unchanged to
     * addDownload.
     */
    internal fun startDownload(url: String, model: BaseModel?, index: Int? = null) {
        showLoader()
        checkStorageForDownload(this) { storageInfo ->
            getAppData().validateDownloadUrl(this, url) { downloadUrl ->
                hideLoader()
                getAppData().addDownload(this, downloadUrl, storageInfo, model, index)
            }
        }
    }

    /**
     * Streams an episode of the selected series. PlayerModel is null when the model is not a
     * SeriesModel. EPISODE_NO is the episode's position in the cached media info's episode list:
     * -1 when it is not found there, null when no media info is cached.
     */
    internal fun playEpisode(episode: Episodes, continueWatch: Boolean = false) {
        fun openPlayer() {
            val intent = Intent(this, PlayerActivity::class.java)
            val playerModel = (baseModel as? SeriesModel)?.let {
                PlayerModel(
                    it.name,
                    PurpleSDK.getSeriesEpisodeUrl(episode.id, episode.container_extension),
                    "Player", streamType.name, it.category_id
                )
            }
            intent.putExtra("STREAM_TYPE", streamType)
            intent.putExtra(
                "EPISODE_NO",
                getAppData().getMediaInfo()?.seriesInfoModel?.episodesList?.indexOf(episode)
            )
            intent.putExtra("PLAYER_MODEL", playerModel)
            intent.putExtra("CONTINUE_WATCH", continueWatch)
            startActivity(intent)
        }

        // With a single allowed connection, running downloads are checked before playing
        maxConnection?.let {
            // Only a parsed value of exactly 1 triggers the download query; any other value opens
            // the player at once.
            if (it.parseIntOrZero() == 1) {
                // KoinJavaComponent.inject returns a Lazy, and .value resolves the AppData
                // instance. If the repository is null, the chain yields null and the elvis below
                // opens the player directly.
                KoinJavaComponent.inject<AppData>(AppData::class.java).value
                    .getDownloadRepository(this)
                    ?.getDownloadsByStatus(listOf(DownloadStatus.QUEUED, DownloadStatus.DOWNLOADING), PlayerLauncher<List<DownloadItem>>(this, this, episode, continueWatch)::onResult)
            } else {
                openPlayer()
            }
        } ?: openPlayer()
    }

    /**
     * Builds a popup of options for one download. COMPLETED gives Delete, Play, View in download,
     * Close. FAILED gives Cancel, Retry, Close. Any other status, or no record, gives Cancel,
     * Play, View in download, Close. View in download is left out when the screen was opened from
     * the downloads screen.
     */
    internal fun openDownloadPopup(referenceView: View, download: DownloadItem?, episode: Episodes? = null) {
        popupWindow?.dismiss()
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_popup, null)
        val recyclerView = view.findViewById<View>(R.id.layoutPopupRecycler) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The popup is as wide as download_popup_width and as tall as its content; the last
        // argument makes it focusable, so it takes key and touch focus while shown.
        popupWindow = PopupWindow(
            view,
            resources.getDimension(R.dimen.download_popup_width).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        val options = ArrayList<String>()
        if (download?.status == DownloadStatus.COMPLETED) {
            options.add(resources.getString(R.string.delete_download))
        } else {
            options.add(resources.getString(R.string.cancel_download))
        }
        if (download?.status == DownloadStatus.FAILED) {
            options.add(resources.getString(R.string.retry_download))
        } else {
            options.add(resources.getString(R.string.play))
            if (!fromDownload) {
                options.add(resources.getString(R.string.view_in_download))
            }
        }
        options.add(resources.getString(R.string.close))

        // The chosen option is matched by comparing its displayed text with the string resources,
        // so each option must have distinct text.
        recyclerView.adapter = DownloadOptionAdapter(options) { option ->
            if (option == resources.getString(R.string.cancel_download) ||
                option == resources.getString(R.string.delete_download)
            ) {
                showLoader()
                // A film is deleted by its streamId and a series episode by the record's own id;
                // the other argument stays null.
                val vodId = download?.let { if (it.streamType == PSStreamType.VOD.name) it.streamId else null }
                val seriesId = download?.let { if (it.streamType == PSStreamType.SERIES.name) it.id else null }
                getAppData().deleteDownload(this, vodId, seriesId, DeleteDownloadHandler(this, option, download))
            } else if (option == resources.getString(R.string.retry_download)) {
                showLoader()
                if (download?.streamType == PSStreamType.VOD.name) {
                    // Retrying a film deletes the record held in the activity's download field,
                    // then RequeueDownloadAction runs as the completion callback.
                    getAppData().deleteDownload(this, downloadId = this.download?.id, onDone = RequeueDownloadAction(this))
                } else {
                    // A series retry builds DownloadRequestAction for the record and invokes it
                    // with that same record.
                    download?.let { DownloadRequestAction(this, it)(it) }
                }
            } else if (option == resources.getString(R.string.view_in_download)) {
                // The container is shown before the fragment is added; the EventBus collector in
                // onCreate hides it again on the next event.
                binding.fragmentDownloadContainer.visibility = View.VISIBLE
                addFragment(DownloadFragment.newInstance(), R.id.fragmentDownloadContainer, true)
            } else if (option == resources.getString(R.string.play)) {
                download?.let {
                    // A film plays its file here directly; a series episode first needs its series
                    // looked up from the database.
                    if (it.streamType == PSStreamType.VOD.name) playDownloadedMovie(it) else openPlayerForDownloadedEpisode(it)
                } ?: showToast(R.string.media_not_found)
            }
            popupWindow?.dismiss()
        }

        // getLocationOnScreen fills screen x and y. A film's popup is raised three view-heights
        // above the view: for a view at (800, 600) with height 60 it opens at (800, 420). A series
        // popup opens one popup width to the left at the same height.
        val location = IntArray(2)
        referenceView.getLocationOnScreen(location)
        if (download?.streamType == PSStreamType.VOD.name) {
            popupWindow?.showAtLocation(
                referenceView, Gravity.NO_GRAVITY,
                location[0], location[1] - referenceView.height * 3
            )
        } else {
            popupWindow?.showAtLocation(
                referenceView, Gravity.NO_GRAVITY,
                location[0] - resources.getDimension(R.dimen.download_popup_width).toInt(), location[1]
            )
        }
    }

    /**
     * Same connection check as playEpisode; the movie URL comes from the film's stream_id and
     * container, and PlayerModel is null when the model is not a VodModel.
     */
    private fun playMovie(continueWatch: Boolean = false) {
        fun openPlayer() {
            val intent = Intent(this, PlayerActivity::class.java)
            val playerModel = (baseModel as? VodModel)?.let {
                PlayerModel(
                    it.name,
                    PurpleSDK.getMovieUrl(it.stream_id, it.container_extension),
                    "Player", streamType.name, it.category_id
                )
            }
            intent.putExtra("STREAM_TYPE", streamType)
            intent.putExtra("PLAYER_MODEL", playerModel)
            intent.putExtra("CONTINUE_WATCH", continueWatch)
            startActivity(intent)
        }

        // With a single allowed connection, running downloads are checked before playing
        maxConnection?.let {
            // As in playEpisode, only a parsed 1 routes through the download query; a null
            // repository falls through the elvis to openPlayer.
            if (it.parseIntOrZero() == 1) {
                KoinJavaComponent.inject<AppData>(AppData::class.java).value
                    .getDownloadRepository(this)
                    ?.getDownloadsByStatus(listOf(DownloadStatus.QUEUED, DownloadStatus.DOWNLOADING), LaunchPlayerCallback<List<DownloadItem>>(this, this, continueWatch)::onResult)
            } else {
                openPlayer()
            }
        } ?: openPlayer()
    }

    /**
     * Looks up the series by the download's streamId. A miss shows a toast. A hit stores the
     * series and the download in app data, then plays the local file, with the same connection
     * check as the other playback paths. The lazy baseModel of this screen keeps its first value.
     */
    private fun openPlayerForDownloadedEpisode(download: DownloadItem) {
        PurpleSDK.db.series().getSeriesBySeriesId(download.streamId.toString()) { model ->
            if (model == null) {
                showToast(R.string.media_not_found)
            } else {
                val seriesModel: SeriesModel = model
                getAppData().setSelectedModel(seriesModel)
                getAppData().setSelectedDownload(download)

                fun openPlayer() {
                    val intent = Intent(this, PlayerActivity::class.java)
                    intent.putExtra(
                        "PLAYER_MODEL",
                        PlayerModel(
                            seriesModel.name, download.file, "Player",
                            PSStreamType.SERIES.name, seriesModel.category_id
                        )
                    )
                    intent.putExtra("FROM_DOWNLOAD", true)
                    intent.putExtra("STREAM_TYPE", PSStreamType.SERIES)
                    startActivity(intent)
                }

                maxConnection?.let {
                    if (it.parseIntOrZero() == 1) {
                        // When the repository is null, the chain yields null and the elvis runs
                        // openPlayer instead.
                        KoinJavaComponent.inject<AppData>(AppData::class.java).value
                            .getDownloadRepository(this)
                            ?.getDownloadsByStatus(listOf(DownloadStatus.QUEUED, DownloadStatus.DOWNLOADING), OpenDownloadedEpisodeCallback<List<DownloadItem>>(this, seriesModel, download)::onResult)
                    } else {
                        openPlayer()
                    }
                } ?: openPlayer()
            }
        }
    }

    /**
     * The stored trailer value is passed as-is as the video id extra; an empty value only shows a
     * toast.
     */
    private fun openTrailer() {
        if (!trailerUrl.isEmptyValue()) {
            val intent = Intent(this, YoutubeTrailerActivity::class.java)
            intent.putExtra("YOUTUBE_VIDEO_ID", trailerUrl)
            startActivity(intent)
        } else {
            showToast(R.string.trailer_not_available)
        }
    }

    /**
     * 100 switches the button to the completed look, which also hides the bar and clears the text.
     * Any other value updates the bar and label, for example 42 gives "42%".
     */
    private fun updateDownloadProgress(progress: Int) {
        if (progress == 100) {
            updateDownloadStatus(DownloadStatus.COMPLETED)
        } else {
            binding.downloadProgress.progress = progress
            binding.btnDownload.text = "$progress%"
        }
    }

    /**
     * Every call first hides the bar and clears the label. Only DOWNLOADING shows the bar again,
     * and the else branch covers NONE and any status not listed.
     */
    private fun updateDownloadStatus(status: DownloadStatus) {
        binding.downloadProgress.visibility = View.GONE
        binding.btnDownload.text = ""
        "setDownloadResource: $status"
        when (status) {
            DownloadStatus.COMPLETED -> {
                binding.llDownload.setBackgroundRes(R.drawable.selector_ic_circle)
                binding.btnDownload.setBackgroundRes(R.drawable.ic_download_done)
            }
            DownloadStatus.QUEUED -> {
                binding.llDownload.setBackgroundRes(R.drawable.selector_ic_circle_download_queue)
                binding.btnDownload.setBackgroundRes(R.drawable.ic_download_queue)
            }
            DownloadStatus.FAILED -> {
                binding.llDownload.setBackgroundRes(R.drawable.selector_ic_circle)
                binding.btnDownload.setBackgroundRes(R.drawable.ic_download_error)
            }
            DownloadStatus.DOWNLOADING -> {
                binding.downloadProgress.visibility = View.VISIBLE
                binding.llDownload.setBackgroundRes(R.drawable.selector_ic_circle)
                binding.btnDownload.setBackgroundRes(R.drawable.empty)
            }
            else -> {
                binding.downloadProgress.visibility = View.GONE
                binding.llDownload.setBackgroundRes(R.drawable.selector_ic_circle)
                binding.btnDownload.setBackgroundRes(R.drawable.ic_download)
            }
        }
    }

    /**
     * The layout animation is set before the adapter is attached, and population is posted to the
     * view's message queue, so it runs after the current UI work finishes.
     */
    internal fun showEpisodes(episodeList: List<EpisodeWithDownload>) {
        val layoutAnimationController = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_up)
        binding.vgvEpisodes.layoutAnimation = layoutAnimationController
        binding.vgvEpisodes.post { populateEpisodeList(episodeList) }
    }

    /**
     * Each call builds a new adapter and replaces episodeAdapter, which download updates and
     * retries then target. A click on an item with a download plays that file, and any other click
     * streams the episode (EpisodeClickHandler). A long click opens the popup when the item has a
     * download; otherwise it starts a download of the episode (EpisodeViewClickHandler).
     */
    private fun populateEpisodeList(episodeList: List<EpisodeWithDownload>) {
        // indexOf gives the first element of this list that equals the clicked item, or -1 if
        // there is none; the handlers receive that position together with the item.
        episodeAdapter = EpisodeAdapter(
            dimen(R.dimen.radius_2), episodeList, fromDownload = fromDownload,
            onItemClick = { item -> EpisodeClickHandler(this)(episodeList.indexOf(item), item) },
            onItemLongClick = { itemView, item -> EpisodeViewClickHandler(this)(itemView, episodeList.indexOf(item), item) }
        )
        // The grid layout is set before the adapter is attached.
        binding.vgvEpisodes.setVerticalGrid()
        binding.vgvEpisodes.adapter = episodeAdapter
    }

    /**
     * Margins are changed only on TV; other devices keep the layout's values.
     */
    private fun applyMarginDimens() {
        if (getAppData().isTv()) {
            binding.imgPoster.setMargin(R.dimen.margin_base)
            binding.imgPoster.setMarginEnd(R.dimen.margin_base)
            binding.txtContinueWatch.setMarginStart(R.dimen.margin_base)
            binding.btnWatchNow.setMarginStart(R.dimen.margin_base)
            binding.btnSeason.setMarginStart(R.dimen.margin_base)
            binding.btnTrailer.setMarginStart(R.dimen.margin_base)
        }
    }

    /**
     * Runs from onResume and again when media info arrives. For a film, a history entry relabels
     * Watch now as Start over, shows the continue row, focuses it and sets the progress. Example:
     * 1800 of 5400 gives 1800 * 100 / 5400 = 33. A zero or unparsable total shows 0 instead of
     * dividing by zero.
     */
    private fun loadHistory() {
        if (streamType == PSStreamType.VOD) {
            PurpleSDK.db.history()
                .getHistoryByStreamId(baseModel.idString ?: "") {
                    if (it != null) {
                        binding.btnWatchNow.text = resources.getString(R.string.start_over)
                        binding.frmContinueWatch.visibility = View.VISIBLE
                        binding.txtContinueWatch.requestFocus()
                        val totalLength = it.total_length.parseIntOrZero()
                        binding.progressBar.progress =
                            if (totalLength > 0) it.current_length.parseIntOrZero() * 100 / totalLength else 0
                    }
                }
        } else if (streamType == PSStreamType.SERIES) {
            AppLogger.d("STREAM__", "Movie Series Detail ${baseModel.idString}")
            PurpleSDK.db.history().getHistoryBySeriesIdAndLastWatched(baseModel.idString ?: "") { historyModel ->
                if (historyModel != null) {
                    binding.frmContinueWatch.visibility = View.VISIBLE
                    binding.txtContinueWatch.requestFocus()
                    val mediaInfoModel = getAppData().getMediaInfo()
                    mediaInfoModel?.seriesInfoModel?.episodesList
                        ?.firstOrNull { ele -> ele.id == historyModel.stream_id }
                        ?.let { itRes ->
                            episode = itRes
                            // Example label: season 1, episode 3 reads "S1 E3 : " followed by the
                            // continue-watching text.
                            binding.txtContinueWatch.text = String.format(
                                Locale.ENGLISH, "S%s E%s : %s",
                                itRes.season, itRes.episode_num,
                                resources.getString(R.string.continue_watch)
                            )
                            binding.includeMovieSeriesDesc.txtPlayingEpisode.isSelected = true
                            binding.includeMovieSeriesDesc.txtPlayingEpisode.visibility = View.VISIBLE
                            // A blank episode title, after trimming, falls back to the series name
                            // in the last-watched line.
                            val episodeName = itRes.episodeNameTitle.emptyCheck().trim().toString()
                            binding.includeMovieSeriesDesc.txtPlayingEpisode.text = String.format(
                                Locale.ENGLISH,
                                "%s : S%s E%s - %s",
                                resources.getString(R.string.last_watched),
                                itRes.season,
                                itRes.episode_num,
                                episodeName.ifEmpty { itRes.seriesName.emptyCheck() }
                            )
                        }
                    val totalLength = historyModel.total_length.parseIntOrZero()
                    binding.progressBar.progress =
                        if (totalLength > 0) historyModel.current_length.parseIntOrZero() * 100 / totalLength else 0
                }
            }
        }
    }

    /**
     * A null model changes nothing. The backdrop uses the media info's path, with the film's
     * stream_icon or the series cover as placeholder, and the empty drawable when that is missing.
     */
    private fun applyMediaInfo(mediaInfoModel: MediaInfoModel?) {
        mediaInfoModel?.let {
            binding.btnTrailer.visibility = if (!it.youtube_trailer.isEmptyValue()) View.VISIBLE else View.GONE
            trailerUrl = it.youtube_trailer
            binding.txtDescription.text = it.plot.emptyCheck()
            if (baseModel is VodModel) imageLoader.load(
                binding.backdrop,
                it.backdrop_path.orEmpty(), (baseModel as VodModel).stream_icon ?: R.drawable.empty
            )
            else imageLoader.load(
                binding.backdrop,
                it.backdrop_path.orEmpty(), ((baseModel as? SeriesModel)?.cover) ?: R.drawable.empty
            )
            binding.includeMovieSeriesDesc.bindMediaInfo(it)
        }
    }

    /**
     * Disposing here as well as in onDestroy stops download events before the screen finishes.
     */
    override fun finish() {
        cancelDownloadSubscription()
        super.finish()
    }

    /**
     * selectedItem starts at -1, so the first selection always loads episodes, and choosing the
     * same season again does nothing. Episodes are matched by comparing their season number (the
     * episode's season, or a download's SEASON_NO) with season_number, so season 2 matches only "2".
     */
    internal fun showSeasonsAndEpisodes(seasonList: List<Seasons>, episodeWithDownload: List<EpisodeWithDownload>) {
        val layoutAnimationController = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_up)
        binding.vgvSeasons.layoutAnimation = layoutAnimationController
        // The IntRef lives as long as this adapter, so every season click shares one selected
        // position through SeasonSelectHandler.
        val selectedItem = Ref.IntRef().apply { element = -1 }
        val adapter = SeasonAdapter(seasonList) { position -> SeasonSelectHandler(selectedItem, episodeWithDownload, this)(position, seasonList[position]) }
        binding.vgvSeasons.setVerticalGrid()
        binding.vgvSeasons.adapter = adapter
        binding.vgvSeasons.requestFocus()
        // The first season item is re-notified after a delay of 20 on TV and 10 elsewhere, and
        // only when there is at least one season.
        if (seasonList.isNotEmpty()) binding.vgvSeasons.adapter?.notifyItemChangedDelayed(
            0, if (getAppData().isTv()) 20 else 10
        )
    }

    /**
     * Shows either the info layout or the two grids. The inner title and its ellipsized copy swap
     * only while the logo is not visible, so a loaded logo keeps its layout.
     */
    private fun showSeasonGrid(show: Boolean) {
        binding.clInfoLayout.visibility = if (show) View.GONE else View.VISIBLE
        binding.vgvSeasons.visibility = if (show) View.VISIBLE else View.GONE
        binding.vgvEpisodes.visibility = if (show) View.VISIBLE else View.GONE
        if (binding.includeMovieSeriesDesc.logoImage.visibility != View.VISIBLE) {
            binding.includeMovieSeriesDesc.txtTitle.visibility = if (show) View.GONE else View.VISIBLE
            binding.includeMovieSeriesDesc.txtTitleEllipse.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Events are kept only when their streamId equals this item's id parsed to an int. A film
     * event replaces download and redraws the button, and any other type goes to the current
     * episode adapter. Example: 50 of 200 units gives updateDownloadProgress(25).
     */
    private fun observeDownloads() {
        downloadDisposable = getAppData().downloadEvents()
            .subscribe {
                if (it.streamId == baseModel.idString.parseIntOrZero()) {
                    if (it.streamType == PSStreamType.VOD.name) {
                        download = it
                        updateDownloadStatus(it.status)
                        if (it.status == DownloadStatus.DOWNLOADING && it.totalBytes > 0) updateDownloadProgress(((it.downloadedBytes * 100) / it.totalBytes).toInt())
                    } else episodeAdapter?.updateItem(it)
                }
            }
    }

    /**
     * Media info hides the loader shown in onCreate, caches the model in app data, reloads history
     * (which needs that cache for series) and fills the view. The detail lookup below fills gaps
     * and does not replace text that is already present.
     */
    private fun setupObserver() {
        viewModel.mediaInfo.observe(this) { model ->
            hideLoader()
            getAppData().setMediaInfo(model)
            loadHistory()
            applyMediaInfo(model)
        }
        viewModel.tmdbInfo.observe(this) { model ->
            if (binding.txtDescription.text.isNullOrEmpty()) {
                binding.txtDescription.text = model.overview.emptyCheck()
            }
            if (!model.credits?.cast.isNullOrEmpty()) {
                val castNames = model.credits?.cast?.map { it.name }?.joinToString(", ")
                binding.txtCast.text = buildSpannedString {
                    color(getColorCompat(R.color.white)) { append(resources.getString(R.string.cast)) }
                    color(getColorCompat(R.color.white_opacity_70)) { append("  $castNames") }
                }
            }
            if (!model.credits?.crew.isNullOrEmpty()) {
                // Crew is matched case-insensitively on "director"; a non-empty crew without one
                // leaves the label followed by an empty name list.
                val directorNames = model.credits?.crew
                    ?.filter { it.job?.lowercase(Locale.ROOT) == "director" }
                    ?.map { it.name }
                    ?.joinToString(", ")
                binding.txtDirector.text = buildSpannedString {
                    color(getColorCompat(R.color.white)) { append(resources.getString(R.string.director)) }
                    color(getColorCompat(R.color.white_opacity_70)) { append("  $directorNames") }
                }
            }
            if (!binding.includeMovieSeriesDesc.logoImage.isVisible) {
                // Only an English logo with a non-empty path is used. It is stored on the
                // currently selected model and persisted through the view model, and a failed
                // image load restores the plain title.
                model.images?.logos
                    ?.firstOrNull { it.iso6391 != null && it.iso6391 == "en" && !it.filePath.isEmptyValue() }
                    ?.let { logo ->
                        val logoUrl = "https://image.tmdb.org/t/p/original" + logo.filePath
                        binding.includeMovieSeriesDesc.txtTitle.text = ""
                        binding.includeMovieSeriesDesc.logoImage.visibility = View.VISIBLE
                        when (val selected = getAppData().getSelectedModel()) {
                            is VodModel -> {
                                selected.tmdb_logo = logoUrl
                                viewModel.updateLogo(PSStreamType.VOD, selected.uid, logoUrl)
                                binding.includeMovieSeriesDesc.logoImage.loadImageWithCallback(logoUrl) { loaded ->
                                    if (!loaded) {
                                        binding.includeMovieSeriesDesc.logoImage.visibility = View.GONE
                                        binding.includeMovieSeriesDesc.txtTitle.text = selected.name
                                    }
                                }
                            }
                            is SeriesModel -> {
                                selected.tmdb_logo = logoUrl
                                viewModel.updateLogo(PSStreamType.SERIES, selected.uid, logoUrl)
                                binding.includeMovieSeriesDesc.logoImage.loadImageWithCallback(logoUrl) { loaded ->
                                    if (!loaded) {
                                        binding.includeMovieSeriesDesc.logoImage.visibility = View.GONE
                                        binding.includeMovieSeriesDesc.txtTitle.text = selected.name
                                    }
                                }
                            }
                        }
                    }
            }
            // Prefer a backdrop without language, then an English one
            val backdrop = model.images?.backdrops
                ?.firstOrNull { it?.iso6391 == null && !it?.filePath.isEmptyValue() }
            val filePath = if (backdrop != null) {
                backdrop.filePath
            } else {
                model.images?.backdrops
                    ?.firstOrNull { it != null && it.iso6391 == "en" && !it.filePath.isEmptyValue() }
                    ?.filePath
            }
            // With no usable backdrop, the observer returns and keeps whatever backdrop
            // applyMediaInfo loaded.
            if (filePath == null) return@observe
            val backdropUrl = "https://image.tmdb.org/t/p/original$filePath"
            // The chosen URL is stored on the film or series model, and the placeholder is the
            // film's stream_icon or the series backdrop, with the empty drawable as the last
            // fallback.
            val placeholder: Any? = (baseModel as? VodModel)?.let {
                it.tmdb_backdrop = backdropUrl
                it.stream_icon
            } ?: (baseModel as? SeriesModel)?.let {
                it.tmdb_backdrop = backdropUrl
                it.backdrop
            }
            imageLoader.load(binding.backdrop, backdropUrl, placeholder ?: R.drawable.empty)
        }
    }

    /**
     * Views not listed in the when are ignored.
     */
    override fun onClick(view: View?) {
        when (view) {
            binding.btnTrailer -> openTrailer()

            binding.btnSeason -> {
                // The grid is shown first. Seasons load only when cached media info has a season
                // list, so without it the empty grids stay visible until back is pressed.
                showSeasonGrid(true)
                val mediaInfoModel = getAppData().getMediaInfo()
                mediaInfoModel?.seriesInfoModel?.seasonList?.let { seasonList ->
                    getAppData().getEpisodesWithDownload(this) {
                        showSeasonsAndEpisodes(seasonList, it)
                    }
                }
            }

            binding.imgFavorite -> setFavorite(!binding.imgFavorite.isSelected)

            // With a known download the options popup opens. Otherwise a movie URL is built from
            // the id and container and a download starts; a null URL does nothing. The button
            // stays hidden for series.
            binding.llDownload -> {
                download?.let {
                    openDownloadPopup(binding.llDownload, it)
                } ?: PurpleSDK.getMovieUrl(baseModel.idString, (baseModel as? VodModel)?.container_extension)?.let {
                    startDownload(it, baseModel)
                }
            }

            // A film resumes playback. A series plays the episode found by loadHistory, or shows a
            // toast when none was found.
            binding.txtContinueWatch -> {
                if (streamType == PSStreamType.VOD) playMovie(true)
                else if (streamType == PSStreamType.SERIES) episode?.let {
                    playEpisode(it, true)
                } ?: showToast(R.string.no_episodes_found)
            }

            // A series starts from the first episode in the cached list, and a missing or empty
            // list shows a toast. Stream types other than VOD and SERIES show the no-stream toast.
            binding.btnWatchNow -> {
                if (streamType == PSStreamType.VOD) playMovie()
                else if (streamType == PSStreamType.SERIES) getAppData().getMediaInfo()?.seriesInfoModel?.episodesList?.takeIf { it.isNotEmpty() }?.run {
                    getAppData().getMediaInfo()?.seriesInfoModel?.episodesList?.get(0)?.let {
                        playEpisode(it)
                    } ?: showToast(R.string.no_episodes_found)
                } ?: showToast(R.string.no_episodes_found)
                else showToast(R.string.no_stream_found)
            }
        }
    }

    /**
     * Order matters: binding must exist before listeners and content, and the observers are
     * registered before any fetch, so their results are not missed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMovieSeriesDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setListener()
        bindContent()
        setupObserver()
        // maxConnection is set only if the stored user info exists; until then, playback skips the
        // download check.
        PurpleSDK.db.xstreamUserInfo()
            .getXstreamUserInfo {
                if (it != null) {
                    maxConnection = it.max_connection
                }
            }

        val mediaInfoModel = getAppData().getMediaInfo()
        val mediaName = mediaInfoModel?.name
        // Cached media info is reused when its name equals this item's title. That skips the
        // media-info fetch and the loader, and only the detail lookup runs.
        if (mediaName != null && mediaName == baseModel.titleText) {
            applyMediaInfo(getAppData().getMediaInfo())
            viewModel.fetchDetails(
                streamType,
                getAppData().getMediaInfo()?.tmdb_id,
                getAppData().getMediaInfo()?.name
            )
        } else {
            // The loader is hidden by the mediaInfo observer once the result arrives.
            showLoader()
            viewModel.fetchMediaInfo(streamType, baseModel.idString ?: "")
        }

        // The collector is tied to the lifecycle scope and cancelled with it. Each event hides the
        // download container before BundleRefreshListener handles it.
        lifecycleScope.launch {
            EventBus.events.collect {
                binding.fragmentDownloadContainer.visibility = View.GONE
                BundleRefreshListener<Unit>(this@MovieSeriesDetailActivity).emit(it)
            }
        }

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // From the info layout, or when opened from downloads, back closes the screen;
                // from the season grid it returns to the info layout.
                if (binding.clInfoLayout.isVisible || fromDownload) finish()
                else showSeasonGrid(false)
            }
        })
    }

    /**
     * Disposes the download subscription; finish may already have done so, and then this call does
     * nothing.
     */
    override fun onDestroy() {
        cancelDownloadSubscription()
        super.onDestroy()
    }

    /**
     * Each return to the front reapplies the model's favourite flag and reloads history. A visible
     * season grid gets its first item re-notified with the same delays as showSeasonsAndEpisodes.
     */
    override fun onResume() {
        super.onResume()
        binding.imgFavorite.isSelected = baseModel.isFavourite
        loadHistory()
        if (binding.vgvSeasons.isVisible && !binding.clInfoLayout.isVisible) binding.vgvSeasons.adapter?.notifyItemChangedDelayed(
            0, if (getAppData().isTv()) 20 else 10
        )
    }

    /* What the screen's download and episode helpers (StorageAlertDialog, the handlers beside it) reach of it. */
    internal val maxConnectionOf get() = maxConnection
    /**
     * Read-only views of the private state, plus one writable download field, for handler classes
     * outside this activity.
     */
    internal val episodeAdapterOf get() = episodeAdapter
    internal val baseModelOf get() = baseModel
    internal val streamTypeOf get() = streamType
    /**
     * Writes go straight to the download field that the download button and the popup options use.
     */
    internal var downloadOf
        get() = download
        set(value) { download = value }
    /**
     * Null unless the selected model is a series.
     */
    internal fun getSeries() = baseModel as? SeriesModel
    internal fun openDownloadedEpisode(download: DownloadItem) = openPlayerForDownloadedEpisode(download)
    internal fun updateDownloadStatusOf(status: DownloadStatus) = updateDownloadStatus(status)
    internal fun bindContentOf() = bindContent()

    /** Plays the film's download [download] from its file, as the downloads screen does. */
    private fun playDownloadedMovie(download: DownloadItem) {
        getAppData().setSelectedDownload(download)
        startActivity(Intent(this, PlayerActivity::class.java).apply {
            // Title and category come from this screen's model; the category is null when that
            // model is not a VodModel.
            putExtra("PLAYER_MODEL", PlayerModel(baseModel.titleText, download.file, "Player", PSStreamType.VOD.name, (baseModel as? VodModel)?.category_id))
            putExtra("FROM_DOWNLOAD", true)
            putExtra("STREAM_TYPE", PSStreamType.VOD)
        })
    }

    /**
     * Registers the six controls handled in onClick; a control not registered here never reaches
     * it.
     */
    private fun setListener() {
        binding.btnTrailer.setOnClickListener(this)
        binding.btnSeason.setOnClickListener(this)
        binding.imgFavorite.setOnClickListener(this)
        binding.llDownload.setOnClickListener(this)
        binding.btnWatchNow.setOnClickListener(this)
        binding.txtContinueWatch.setOnClickListener(this)
    }

}
