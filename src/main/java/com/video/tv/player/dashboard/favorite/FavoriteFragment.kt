/*
 * Shows the favorites screen: a one-column list of rows from FavoriteViewModel, a background
 * preview player and a description panel for the focused item. A focus change sets selectedItem
 * and calls updatePreview, which binds the panel at once and, through two main-thread handlers,
 * schedules loadDetails right away and startPlayback two seconds later. Moving to another item
 * cancels and reschedules both. EPG and media-info results return through observers that fill the
 * live or movie/series panel. A click opens the live player or the detail screen, with the model
 * passed through appData; the player is created on first playback and released on pause, stop and
 * destroy.
 */
package com.video.tv.player.dashboard.favorite

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.leanback.widget.BaseGridView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.details.MovieSeriesDetailActivity
import com.video.tv.player.player.LiveTVPlayerActivity
import com.video.tv.player.utils.AppData
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DescriptionBinder
import io.nn.neun.DownloadStatus
import io.nn.neun.FragmentFavoriteBinding
import io.nn.neun.HomeAdapter
import io.nn.neun.FavoriteViewModel
import io.nn.neun.ImageHelper
import androidx.core.content.res.ResourcesCompat
import io.nn.neun.LoaderAware
import io.nn.neun.MediaPlayer
import io.nn.neun.PrefKeys
import io.nn.neun.SmoothInterpolator
import io.nn.neun.SmoothScrollByBehavior
import io.nn.neun.setSmoothScrollByBehavior
import io.nn.neun.ParentalControlDialog as UnlockDialog
import org.koin.java.KoinJavaComponent
import io.nn.neun.formatTime as format
import io.nn.neun.isEmptyText
import io.nn.neun.isLocked
import io.nn.neun.resetWindowAlignment
import io.nn.neun.setColumnLayout
import io.nn.neun.setVerticalGrid
import io.nn.neun.showToast
import io.nn.neun.toSafeInt as toIntOrZero
import androidx.media3.common.PlaybackException
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoriteFragment : BaseFragment(), SmoothScrollByBehavior {

    /**
     * Defers to the topmost child fragment: true only when that fragment implements LoaderAware
     * and reports the loader as enabled, false when there are no child fragments.
     */
    override fun isLoaderEnabled(): Boolean {
            val fm = childFragmentManager
            val fragments = fm.fragments
            val topFragment = fragments.lastOrNull()
            return topFragment is LoaderAware && topFragment.isLoaderEnabled()
        }

    private lateinit var binding: FragmentFavoriteBinding
    /**
     * The focused row item (a live channel, movie or series). It is shared state read by
     * startPlayback, loadDetails and updateMediaInfo, so it must be set before updatePreview
     * schedules them.
     */
    private var selectedItem: Any? = null
    /**
     * Null until createPlayer runs from startPlayback; onPause, onStop and onDestroy release it
     * and set it back to null, so the next preview builds a fresh one.
     */
    private var player: MediaPlayer? = null
    private var isPaused = false
    /**
     * Filled asynchronously from the stored user info in onViewCreated; while it is still null,
     * live channels open without the download check.
     */
    private var maxConnection: String? = null
    private lateinit var exoPlayerDashboard: PlayerView
    private val viewModel: FavoriteViewModel by viewModel()
    private val imageHelper: ImageHelper by lazy { ImageHelper() }
    /**
     * Counts playback errors for the current preview. startPlayback resets it to 1, so each new
     * preview gets its own set of retries.
     */
    private var retryCount = 1
    /**
     * Stays -1 until the adapter reports a column; hasListFocus reads it.
     */
    private var selectedColumn = -1

    /**
     * Both handlers use the main looper, so the runnables touch views on the UI thread. Each
     * schedule first removes the pending runnable, so only the latest selection plays or loads.
     */
    private val playHandler = Handler(Looper.getMainLooper())
    private val playRunnable =
        Runnable {
            startPlayback()
        }

    private val infoHandler = Handler(Looper.getMainLooper())
    private val infoRunnable =
        Runnable {
            loadDetails()
        }

    private val playerListener =
        object : MediaPlayer.Callback {
            // Re-prepares the same media while retryCount is at most 5. Starting from 1, that
            // gives five retries (1→2 up to 5→6); at 6 the error is only printed.
            override fun onError(exception: PlaybackException) {
                exception.printStackTrace()
                if (retryCount <= 5) {
                    retryCount = retryCount.plus(1)
                    player?.prepare()
                }
            }

            // Once video frames start, the backdrop image is reset and the player container fades
            // in over it.
            override fun onVideoStart() {
                imageHelper.loadImage(binding.ivBackdrop, "", 0)
                imageHelper.fadeIn(800L, binding.playerContainer)
            }
        }

    /**
     * Details load asynchronously, so a reply can arrive after focus has moved on. The name check,
     * case-insensitive, drops replies that do not match the current selection. Series also match
     * on title; movies match on name only.
     */
    private fun updateMediaInfo(mediaInfo: MediaInfoModel) {
        when (selectedItem) {
            is VodModel -> {
                if ((selectedItem as VodModel?)?.name.equals(mediaInfo.name, ignoreCase = true)) {
                    imageHelper.loadImage(binding.ivBackdrop, mediaInfo.backdrop_path ?: "", 0)
                    DescriptionBinder.bindMediaInfo(binding.includeMovieSeriesDesc, mediaInfo)
                }
            }
            is SeriesModel -> {
                if ((selectedItem as SeriesModel?)?.name.equals(mediaInfo.name, ignoreCase = true) || (selectedItem as SeriesModel?)?.name.equals(mediaInfo.title, ignoreCase = true)) {
                    imageHelper.loadImage(binding.ivBackdrop, mediaInfo.backdrop_path ?: "", 0)
                    DescriptionBinder.bindMediaInfo(binding.includeMovieSeriesDesc, mediaInfo)
                }
            }
        }
    }

    /**
     * Pauses and fades out the previous preview before building a new URL. Only live channels and
     * movies produce a URL; series and null fall to the empty string, so nothing plays for them.
     */
    private fun startPlayback() {
        stopPlayback()
        retryCount = 1

        var url =
            when (selectedItem) {
                is LiveChannelModel ->
                    PurpleSDK.getLiveTvUrl(
                        (selectedItem as LiveChannelModel).stream_id,
                        AppDeviceHolder.getString(PrefKeys.KEY_SETTINGS_STREAM_FORMAT_FOR_LIVE_TV, "ts"),
                    )

                is VodModel ->
                    PurpleSDK.getMovieUrl(
                        (selectedItem as VodModel).stream_id,
                        (selectedItem as VodModel).container_extension,
                    )

                else -> ""
            }

        if (!url.isNullOrEmpty()) {
            if (player == null) createPlayer()
            player?.playUrl(url, true, false)

            // Movie previews start at a random point between 5 and 15 minutes
            if (player != null && selectedItem is VodModel) {
                // The range is in milliseconds: 5*60*1000 = 300000 to 15*60*1000 = 900000, so a
                // pick of 420000 seeks to minute 7.
                val randomInt = (5 * 60 * 1000..15 * 60 * 1000).random()
                player!!.seekTo(randomInt.toLong())
            }
        }
    }

    private fun stopPlayback() {
        imageHelper.fadeOut(500L, binding.playerContainer)
        player?.pause()
    }

    /**
     * Runs from infoRunnable. It returns early when nothing is selected; live channels load EPG by
     * epg_channel_id, and movies and series load details, with a missing id sent as an empty
     * string.
     */
    private fun loadDetails() {
        val item = selectedItem ?: return

        when (item) {
            is LiveChannelModel -> {
                viewModel.loadEpg(item.epg_channel_id)
            }

            is VodModel -> {
                viewModel.loadDetails(PSStreamType.VOD, item.stream_id ?: "")
            }

            is SeriesModel -> {
                viewModel.loadDetails(PSStreamType.SERIES, item.series_id ?: "")
            }
        }
    }

    private fun applyGuideline() {
        // Only phones override the header guideline; other devices keep the layout value.
        if (appData.isMobile()) {
            binding.guidelineHeader.setGuidelinePercent(ResourcesCompat.getFloat(resources, R.dimen.guidePercentHeader_mobile))
        }
    }

    private fun setObservers() {
        // Each emission builds a new adapter. Its callbacks handle focus (only when the item
        // differs from selectedItem), click, an unused third callback, and the focused column.
        viewModel.homeRows.observe(viewLifecycleOwner) { list ->
            val adapter =
                HomeAdapter(
                    requireActivity(),
                    false,
                    appData.isMobile(),
                    { data ->
                        if (data != selectedItem) {
                            imageHelper.loadImage(binding.ivBackdrop, "", 0)
                            selectedItem = data
                            updatePreview(data)
                        }
                    },
                    { data ->
                        if (data.isLocked()) {
                            // Locked items open only after the parental dialog verifies; unlocked
                            // items open directly.
                            UnlockDialog.Builder().setOnVerified { openItem(data) }.show(requireActivity())
                        } else {
                            openItem(data)
                        }
                    },
                    { v, model -> },
                    { column ->
                        selectedColumn = column
                    },
                )

            adapter.submitList(list)

            hideLoaderWithDelay()

            // An empty or null list hides the grid and the divider view and shows the no-data
            // message. On phones vgvHome is never made visible here, because rvmHome is used
            // instead.
            if (!list.isNullOrEmpty()) {
                binding.view.visibility = View.VISIBLE
                binding.txtNoDataMsg.visibility = View.GONE
                if (!appData.isMobile()) binding.vgvHome.visibility = View.VISIBLE
            } else {
                binding.vgvHome.visibility = View.GONE
                binding.txtNoDataMsg.visibility = View.VISIBLE
                binding.view.visibility = View.GONE
            }

            if (appData.isMobile()) {
                binding.rvmHome.visibility = View.VISIBLE
                binding.rvmHome.setColumnLayout(1)
                binding.rvmHome.adapter = adapter
            } else {
                binding.rvmHome.visibility = View.GONE
                binding.vgvHome.setVerticalGrid(1)
                binding.vgvHome.adapter = adapter
                // Passes this fragment as the scroll behaviour, so the two configSmoothScrollBy
                // overrides below set the grid's scroll duration and interpolator.
                binding.vgvHome.setSmoothScrollByBehavior(this)
                binding.vgvHome.resetWindowAlignment()
            }
        }

        viewModel.epg.observe(viewLifecycleOwner) {
            val now = System.currentTimeMillis()

            // Picks the first programme airing now, with strict bounds: start 1000 and end 2000
            // match at now = 1500 but not at now = 1000.
            val currentProgramme = it!!.firstOrNull { e -> e.start_time < now && e.end_time > now }

            if (currentProgramme != null) {
                binding.includeLiveTvDesc.ivLiveTag.visibility = View.VISIBLE
                binding.includeLiveTvDesc.txtProgramTitle.text =
                    if (currentProgramme.programme_title.isEmptyText()) {
                        resources.getString(R.string.no_programme_found)
                    } else {
                        currentProgramme.programme_title ?: ""
                    }
                binding.includeLiveTvDesc.txtProgramDesc.text =
                    if (currentProgramme.programme_desc.isEmptyText()) {
                        resources.getString(R.string.no_data_found)
                    } else {
                        currentProgramme.programme_desc ?: ""
                    }
                binding.includeLiveTvDesc.txtProgramTime.text =
                    currentProgramme.start_time.format() + " - " + currentProgramme.end_time.format()
            } else {
                // With no programme airing, the live tag is still shown and placeholder texts are
                // used; the time text keeps its previous value.
                binding.includeLiveTvDesc.ivLiveTag.visibility = View.VISIBLE
                binding.includeLiveTvDesc.txtProgramTitle.text = resources.getString(R.string.no_programme_found)
                binding.includeLiveTvDesc.txtProgramDesc.text = resources.getString(R.string.no_data_found)
            }
        }

        viewModel.mediaInfo.observe(viewLifecycleOwner) { mediaInfo ->
            appData.setMediaInfo(mediaInfo)
            mediaInfo?.let {
                updateMediaInfo(it)
            }
        }
    }

    /**
     * Stores the model in appData because the detail screen receives only the stream type as an
     * extra. Pending preview and detail runnables are cancelled so no preview starts behind the
     * opened screen.
     */
    private fun openItem(it: Any?) {
        appData.setSelectedModel(if (it is BaseModel) it else null)

        playHandler.removeCallbacks(playRunnable)
        infoHandler.removeCallbacks(infoRunnable)

        when (it) {
            is LiveChannelModel -> {
                requireActivity().let { ctx ->
                    maxConnection?.let { maxConnection ->
                        // With a single allowed connection, live TV must not run alongside active downloads
                        if (maxConnection.toIntOrZero() == 1) {
                            val injectedAppData: AppData by KoinJavaComponent.inject(AppData::class.java)
                            injectedAppData.getDownloadManager(ctx)?.getDownloadsWithStatus(
                                listOf(
                                    DownloadStatus.QUEUED,
                                    DownloadStatus.DOWNLOADING,
                                ),
                            ) { downloadList ->
                                if (downloadList.isEmpty()) {
                                    Intent(
                                        ctx,
                                        LiveTVPlayerActivity::class.java,
                                    ).also { ctx.startActivity(it) }
                                } else {
                                    ctx.showToast(
                                        ctx.resources.getString(R.string.download_started_1_connection_msg),
                                    )
                                }
                            }
                        } else {
                            Intent(
                                ctx,
                                LiveTVPlayerActivity::class.java,
                            ).also { ctx.startActivity(it) }
                        }
                    } ?: run {
                        Intent(
                            ctx,
                            LiveTVPlayerActivity::class.java,
                        ).also { ctx.startActivity(it) }
                    }
                }
            }

            is VodModel -> {
                requireActivity().let { ctx ->
                    Intent(
                        ctx,
                        MovieSeriesDetailActivity::class.java,
                    ).apply {
                        putExtra("STREAM_TYPE", PSStreamType.VOD)
                    }.also { ctx.startActivity(it) }
                }
            }

            is SeriesModel -> {
                requireActivity().let { ctx ->
                    Intent(
                        ctx,
                        MovieSeriesDetailActivity::class.java,
                    ).apply {
                        putExtra("STREAM_TYPE", PSStreamType.SERIES)
                    }.also { ctx.startActivity(it) }
                }
            }
        }
    }

    /**
     * True only for a left move while the focused column is below 1 (the first column, or none
     * reported yet) and the grid holds focus; every other case returns false.
     */
    fun hasListFocus(isLeft: Boolean = false): Boolean =
        if (isLeft && selectedColumn < 1) {
            binding.vgvHome.hasFocus()
        } else {
            false
        }

    override fun configSmoothScrollByDuration(
        dx: Int,
        dy: Int,
    ): Int = 0

    override fun configSmoothScrollByInterpolator(
        dx: Int,
        dy: Int,
    ): Interpolator? = SmoothInterpolator()

    /**
     * Clears the container first so only one PlayerView exists. If the fragment has no activity,
     * the player object is still created but gets no view attached.
     */
    private fun createPlayer() {
        binding.playerContainer.removeAllViews()

        player =
            MediaPlayer().apply {
                callback = this@FavoriteFragment.playerListener
            }
        activity?.let {
            exoPlayerDashboard =
                PlayerView(it).apply {
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                }

            // The preview has no on-screen playback controls.
            exoPlayerDashboard.useController = false

            exoPlayerDashboard.player = this.player?.attachPlayer(it, exoPlayerDashboard)

            binding.playerContainer.addView(exoPlayerDashboard)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentFavoriteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment hides the loader and clears both description panels before any row data
        // arrives.
        hideLoader()
        applyGuideline()

        DescriptionBinder.bindLive(binding.includeLiveTvDesc, null)
        DescriptionBinder.bindVod(binding.includeMovieSeriesDesc, null)

        // These header controls and texts belong to the shared layout and stay hidden on this
        // screen.
        binding.btnSportGuide.visibility = View.GONE
        binding.btnMultiScreen.visibility = View.GONE
        binding.btnApps.visibility = View.GONE
        binding.btnNotification.visibility = View.GONE
        binding.txtExpiryDate.visibility = View.GONE
        binding.txtDateTime.visibility = View.GONE

        PurpleSDK.db.xstreamUserInfo().getXstreamUserInfo { xtreamUser ->
            if (xtreamUser != null) {
                maxConnection = xtreamUser.max_connection
            }
        }

        // Observers are registered before the rows are requested, so the first result fills the
        // grid.
        setObservers()
        viewModel.loadHomeRows(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        // Only a resume that follows onPause schedules playback again, because onPause released
        // the player.
        if (isPaused) {
            isPaused = false
            // Cancel any pending playback requests to avoid conflicts
            playHandler.removeCallbacks(playRunnable)
            // Restart playback shortly after resuming
            playHandler.postDelayed(playRunnable, 2000L)
        }
        // Rebinds the panel and schedules details and playback for the item still selected; with
        // none selected, both runnables find nothing to do.
        updatePreview(selectedItem)
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // Stop playback and cancel any pending playback requests
        playHandler.removeCallbacks(playRunnable)
        infoHandler.removeCallbacks(infoRunnable)
        player?.pause()
        // The player is released here, not only paused, so onStop and onDestroy usually find it
        // already null.
        player?.release()
        player = null
    }

    override fun onStop() {
        super.onStop()

        if (player != null) {
            player!!.release()
            // exoPlayerDashboard is only set when createPlayer ran with an activity, hence the
            // initialization check.
            if (this::exoPlayerDashboard.isInitialized) {
                exoPlayerDashboard.player = null
            }
            player = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        player?.release()
        player = null
    }

    /**
     * Details are posted with no delay and playback after 2000 ms, so rapid focus moves keep
     * pushing playback back and only the item kept in focus for two seconds plays. Each branch
     * hides the panel of the other kind.
     */
    private fun updatePreview(baseModel: Any?) {
        playHandler.removeCallbacks(playRunnable)
        playHandler.postDelayed(playRunnable, 2000L)

        infoHandler.removeCallbacks(infoRunnable)
        infoHandler.postDelayed(infoRunnable, 0L)

        when (baseModel) {
            is LiveChannelModel -> {
                binding.includeMovieSeriesDesc.root.visibility = View.GONE
                DescriptionBinder.bindLive(binding.includeLiveTvDesc, baseModel)
            }
            is VodModel -> {
                binding.includeLiveTvDesc.root.visibility = View.GONE
                DescriptionBinder.bindVod(binding.includeMovieSeriesDesc, baseModel)
            }
            is SeriesModel -> {
                binding.includeLiveTvDesc.root.visibility = View.GONE
                DescriptionBinder.bindSeries(binding.includeMovieSeriesDesc, baseModel)
            }
        }
    }

    companion object {
        fun newInstance() = FavoriteFragment()
    }
}
