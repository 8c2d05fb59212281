/*
 * Shows a browsable grid of live TV (or catch-up) channels with a small preview player and a panel
 * describing the programme on air now. Category, count, channel-page and EPG requests go to
 * ChannelViewModel, and their results come back through LiveData observers. Those observers fill
 * an adapter, page through "All Channels" 200 at a time and store pages in the shared channel
 * cache of appData. Moving over a channel updates the description at once and starts the preview
 * stream after 2 s. Clicking a channel opens the full-screen player, or catch-up details, once the
 * download check passes.
 */
package com.video.tv.player.dashboard.livetv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException as PlayerException
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdknums.PSEventName
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.dashboard.epg.EpgViewActivity
import com.video.tv.player.details.CatchupDetailsActivity
import com.video.tv.player.fetchdata.FetchDataActivity
import com.video.tv.player.models.FetchDataModel
import com.video.tv.player.player.LiveTVPlayerActivity
import com.video.tv.player.utils.AppData
import com.video.tv.player.utils.EventBus
import io.nn.neun.AppDeviceHolder
import io.nn.neun.AppLogger
import io.nn.neun.CategorySelectionListener
import io.nn.neun.ChannelViewModel
import io.nn.neun.ChildSelectionCallback
import io.nn.neun.ParentalControlDialog
import io.nn.neun.DownloadStatus
import io.nn.neun.FragmentLiveTvBinding
import io.nn.neun.LiveTvAdapter
import io.nn.neun.LiveTvDescriptionBinder
import io.nn.neun.MediaPlayer
import io.nn.neun.PrefKeys
import io.nn.neun.SmoothInterpolator
import io.nn.neun.SmoothScrollByBehavior
import io.nn.neun.ViewTimer
import io.nn.neun.categoryKey
import io.nn.neun.categoryTitle
import io.nn.neun.formatTime
import io.nn.neun.isDownloadCategory
import io.nn.neun.isDownloadable
import io.nn.neun.isFavourite
import io.nn.neun.isNullOrEmptyValue
import io.nn.neun.notifyItemChangedDelayed
import io.nn.neun.parseIntOrZero
import io.nn.neun.setColumnLayout
import io.nn.neun.setSmoothScrollByBehavior
import io.nn.neun.setVerticalGrid
import io.nn.neun.showToast
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import kotlin.math.ceil

/**
 * It also supplies the grid's smooth-scroll settings through SmoothScrollByBehavior, which
 * showChannelList passes to the grid.
 */
class LiveTVFragment : BaseFragment(), SmoothScrollByBehavior {

    private lateinit var binding: FragmentLiveTvBinding

    val viewModel: ChannelViewModel by viewModel()

    private val viewTimer by lazy { ViewTimer() }

    /**
     * Larger fonts get fewer, wider cells: 5 columns when the font size is "LARGE", otherwise 7.
     * focusCategoryButton also uses this value to tell where the first row ends.
     */
    val gridColumns by lazy {
        if (AppDeviceHolder.getString(PrefKeys.KEY_FONT_SIZE, "MEDIUM") == "LARGE") 5 else 7
    }

    private var player: MediaPlayer? = null

    private var playerView: PlayerView? = null
    private var gridView: VerticalGridView? = null
    private var recyclerView: RecyclerView? = null

    private var adapter: LiveTvAdapter? = null

    /**
     * Holds the category key rather than its title, for example "All Channels" or "Favourites".
     * Both cacheKey and the category checks throughout the file compare against this key.
     */
    private var categoryName = "Recently Added"
    private var selectedCategory: CategoryModel? = null

    private var selectedChannel: LiveChannelModel? = null

    /**
     * Paging state for the "All Channels" grid; resetState puts all of it back to its start values
     * when a new category is picked.
     */
    private var totalItemCount = 0
    private var pageCount = 0
    /**
     * The page to fetch next, starting at 1. appendChannels increments it after each page arrives,
     * so it is also the page part of cacheKey.
     */
    private var pageNumber = 1
    private var lastPosition = 0
    /**
     * Adapter position of the last selected channel, or -1 before any selection; the scroll
     * listener won't page while it is -1.
     */
    private var lastChannelIndex = -1
    private var visibleCount = 0
    private var focusedIndex = -1
    private var scrollOffset = 0
    private var visibleChildCount = 0

    /**
     * Used as a latch by the scroll listener: it is set when a page is requested and cleared once
     * the grid reports more items than lastPosition.
     */
    private var hasMorePages = true
    /**
     * True while a next page is outstanding; it makes appendChannels add the page to the current
     * adapter instead of replacing the list.
     */
    private var awaitingFirstPage = false

    private var retryCount = 1
    /**
     * Read from the stored Xtream user info in showDefaultState; a value of 1 makes playChannel
     * check for running downloads first.
     */
    private var maxConnection: String? = null

    /**
     * Set on pause (and on clearing history) so that the next onResume restarts the preview
     * stream.
     */
    private var wasPaused = false

    val isCatchup: Boolean by lazy {
        requireArguments().getBoolean("IS_CATCHUP", false)
    }

    /**
     * Both handlers run on the main thread, and each holds one runnable that is cancelled and
     * posted again, so only the latest request runs.
     */
    private val loadHandler = Handler(Looper.getMainLooper())
    private val loadRunnable = Runnable { loadStream() }

    private val hideHandler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { runLiveTagUpdate() }

    private val playerListener = object : MediaPlayer.Callback {
        // The overlay covering the preview is hidden 1 s after video starts; stopPlayback shows it
        // again.
        override fun onVideoStart() {
            viewTimer.hideAfter(1000L, binding.playerOverlay)
        }

        override fun onError(exception: PlayerException) {
            exception.printStackTrace()
            // retryCount starts at 1 for each stream, so at most five re-prepares happen.
            if (retryCount <= 5) {
                retryCount++
                player?.prepare()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentLiveTvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The collector is tied to the view lifecycle, so it stops when the view is destroyed. A
        // refresh event clears the channel cache and rebuilds the screen through showDefaultState.
        viewLifecycleOwner.lifecycleScope.launch {
            EventBus.events.collect { data ->
                if (data.containsKey("EVENT_BUS_LIVE_TV_REFRESHED") && data.getBoolean("EVENT_BUS_LIVE_TV_REFRESHED")) {
                    activity?.let {
                        showToast(it, getString(R.string.live_tv_updated))
                    }
                    showLoader()
                    showDefaultState()
                }
            }
        }

        // Country mode uses a different header height taken from the mobile dimension resource.
        if (appData.isCountry()) {
            binding.guidelineHeader.setGuidelinePercent(
                ResourcesCompat.getFloat(resources, R.dimen.guidePercentHeader_mobile)
            )
        }

        bindClickListeners()
        observeViewModel()
        showDefaultState()
    }

    private fun bindClickListeners() {
        binding.btnUpdateLiveTv.setOnClickListener { onRefreshClick(it) }
        binding.btnCategory.setOnClickListener { onCategoryClick(it) }
        binding.btnClearAll.setOnClickListener { onClearHistoryClick(it) }
        binding.btnEpgGuide.setOnClickListener { onEpgClick(it) }
    }

    private fun observeViewModel() {

        // The current programme is the first entry whose interval strictly contains now. For
        // example, start 1000 and end 2000 match at now 1500 but not at now 2000. Missing or empty
        // title and description fall back to placeholder strings.
        viewModel.epgDescriptions.observe(viewLifecycleOwner) { list ->
            val now = System.currentTimeMillis()

            val current = list?.firstOrNull {
                it.start_time < now && it.end_time > now
            }

            if (current != null) {
                binding.includeLiveTvDesc.ivLiveTag.isVisible = true

                val programmeTitle = current.programme_title
                binding.includeLiveTvDesc.txtProgramTitle.text =
                    if (programmeTitle.isNullOrEmptyValue()) {
                        resources.getString(R.string.no_programme_found)
                    } else {
                        programmeTitle ?: ""
                    }

                val programmeDesc = current.programme_desc
                binding.includeLiveTvDesc.txtProgramDesc.text =
                    if (programmeDesc.isNullOrEmptyValue()) {
                        resources.getString(R.string.no_data_found)
                    } else {
                        programmeDesc ?: ""
                    }

                binding.includeLiveTvDesc.txtProgramTime.text =
                    "${current.start_time.formatTime()} - ${current.end_time.formatTime()}"

            } else {
                binding.includeLiveTvDesc.ivLiveTag.isVisible = true

                binding.includeLiveTvDesc.txtProgramTitle.text =
                    resources.getString(R.string.no_programme_found)

                binding.includeLiveTvDesc.txtProgramDesc.text =
                    resources.getString(R.string.no_data_found)
            }
        }

        viewModel.selectedItem.observe(viewLifecycleOwner) { onCategoryChanged(it) }

        // The page count is the channel count divided by 200, rounded up: a count of 450 gives
        // ceil(2.25) = 3 pages. A null or zero count shows the empty state with an empty list.
        viewModel.channelCount.observe(viewLifecycleOwner) { count ->
            if (count != null && count > 0) {
                updateEmptyState(false)

                // 200 channels are loaded per page
                pageCount = ceil(count * 1.0 / 200L).toInt()

                // With a cache present, loadFromCache serves page pageNumber from it, or requests
                // that page when it is missing.
                if (appData.hasChannelCache()) {
                    loadFromCache()
                } else {
                    viewModel.getChannelGroup(appData.isCountry(), categoryName, pageNumber, isCatchup)
                }

            } else {
                updateEmptyState(true)
                pageCount = 0
                showChannelList(ArrayList())
            }
        }

        // Every non-empty page is stored under its cacheKey before pageNumber moves on, except
        // Favourites and Recently Watched, which are fetched again each time.
        viewModel.channelList.observe(viewLifecycleOwner) { list ->
            if (list != null && list.isNotEmpty()) {
                updateEmptyState(false)
                if (categoryName != "Favourites" && categoryName != "Recently Watched") appData.channelCache[cacheKey()] = list
                appendChannels(list)
            } else {
                updateEmptyState(true)
                showChannelList(ArrayList())
            }
        }
    }

    /**
     * Any earlier PlayerView is removed and a new player and view are built. The view fills its
     * frame and shows no controller. If the fragment has no activity, the player is created but no
     * view is attached.
     */
    private fun bindPlayer() {
        binding.playerContainer.removeAllViews()

        player = MediaPlayer().apply { callback = this@LiveTVFragment.playerListener }

        activity?.let {
            val view = PlayerView(it).apply {
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            }
            playerView = view

            view.useController = false
            view.player = player?.createPlayer(it, view, !isCatchup)

            binding.playerContainer.addView(view)
        }
    }

    /**
     * The chosen item is stored in appData.selectedModel before any screen is started. Pending
     * preview and description tasks are cancelled so that they don't run behind the new screen.
     */
    private fun playChannel(item: BaseModel) {
        appData.selectedModel = item

        loadHandler.removeCallbacks(loadRunnable)
        hideHandler.removeCallbacks(hideRunnable)

        val context: Context = requireActivity()

        if (isCatchup) {
            context.startActivity(Intent(context, CatchupDetailsActivity::class.java))
            return
        }

        // With max_connection "2", parse gives 2 and the else branch starts the player and
        // returns. With "1", the player starts only when the download list is empty; if no
        // download manager is available the result is null and the launch at the end runs instead.
        // Without user info, playback starts directly.
        maxConnection?.let {
            val max = it.parseIntOrZero()
            val launched = if (max == 1) {
                val active = listOf(
                    DownloadStatus.QUEUED,
                    DownloadStatus.DOWNLOADING
                )
                val manager = KoinJavaComponent.get<AppData>(AppData::class.java)
                    .getDownloadManager(context)
                // With a single connection, playback only starts when no download is running
                manager?.getDownloadsWithStatus(active) { downloadList ->
                    if (downloadList.isEmpty()) {
                        context.startActivity(Intent(context, LiveTVPlayerActivity::class.java))
                    } else {
                        showToast(
                            context,
                            context.resources.getString(R.string.download_started_1_connection_msg)
                        )
                    }
                }
            } else {
                context.startActivity(Intent(context, LiveTVPlayerActivity::class.java))
            }
            if (launched != null) return
        }

        context.startActivity(Intent(context, LiveTVPlayerActivity::class.java))
    }

    /**
     * Each new stream gets a fresh retry budget. A null or empty URL stops here with playback left
     * paused. The player is built lazily, and again after onPause or onStop has released it.
     */
    private fun loadStream() {
        stopPlayback()
        retryCount = 1

        selectedChannel?.let {

            // The live stream format setting defaults to "ts".
            val format = AppDeviceHolder.getString(PrefKeys.KEY_SETTINGS_STREAM_FORMAT_FOR_LIVE_TV, "ts")

            val streamUrl = PurpleSDK.getLiveTvUrl(it.stream_id, format) ?: return
            if (streamUrl.isEmpty()) return
            if (player == null) bindPlayer()

            player?.playUrl(streamUrl, true, false)
        }
    }

    /**
     * The event is recorded under the stream type's name, or "ALL" when it is null. Live and EPG
     * data are marked as not loaded, and the request is passed to FetchDataActivity as Gson JSON
     * under "FETCH_DATA_MODEL".
     */
    private fun refreshData(streamType: PSStreamType?) {
        PurpleSDK.getCountly().recordEvent(PSEventName.REFRESH_DATA.name, streamType?.name ?: "ALL")
        appData.setLiveDataLoaded(false)
        appData.setEpgDataLoaded(false)
        val fetchDataModel = FetchDataModel()
        fetchDataModel.isFromSetting = true
        // Only a null type means refresh everything; the refresh button always passes LIVE.
        fetchDataModel.isRefreshAll = streamType == null
        fetchDataModel.mediaType = streamType.toString()
        val context: Context = requireActivity()
        val intent = Intent(context, FetchDataActivity::class.java)
        val fetchDataJson = Gson().toJson(fetchDataModel)
        intent.putExtra("FETCH_DATA_MODEL", fetchDataJson)
        context.startActivity(intent)
    }

    private fun onRefreshClick(it: View) {
        refreshData(PSStreamType.LIVE)
    }

    /**
     * The dialog gets the last category picked here as its previous selection; the listener only
     * records that choice.
     */
    private fun onCategoryClick(it: View) {
        val dialog = LiveTvCategoryDialog.newInstance(
            appData.isCountryByCatId(),
            isCatchup,
            previousSelectedCategory = selectedCategory
        )
        dialog.setCategorySelectionListener(object : CategorySelectionListener {
            override fun onItemSelected(any: Any) {
                selectedCategory = any as CategoryModel
            }

            override fun onCategoryChanged(model: CategoryModel?) {
            }
        })
        dialog.show(childFragmentManager, LiveTvCategoryDialog.TAG)
    }

    /**
     * Playback is stopped and the live history is removed from the database, then the screen shows
     * an empty list with the description panel cleared.
     */
    private fun onClearHistoryClick(it: View) {
        wasPaused = true
        loadHandler.removeCallbacks(loadRunnable)
        hideHandler.removeCallbacks(hideRunnable)
        stopPlayback()

        PurpleSDK.db.history().clearHistoryByStream(PSStreamType.LIVE)

        activity?.let {
            showToast(it, R.string.recently_watched_list_cleared)
        }

        LiveTvDescriptionBinder.bind(binding.includeLiveTvDesc, null)
        updateEmptyState(true)
        pageCount = 0
        showChannelList(ArrayList())
    }

    private fun onEpgClick(v: View) {
        val context: Context = requireActivity()
        context.startActivity(Intent(context, EpgViewActivity::class.java))
    }

    /**
     * Rebuilds the screen from scratch: the cache is cleared, the button defaults are set, and the
     * database is asked whether live data exists. Both the availability check and the user-info
     * lookup answer through callbacks.
     */
    private fun showDefaultState() {
        // The screen's channel cache holds what was loaded since it opened (or since live TV was updated).
        appData.channelCache.clear()

        binding.btnEpgGuide.isVisible = true
        binding.btnClearAll.isGone = true
        binding.btnGenre.isGone = true

        LiveTvDescriptionBinder.bind(binding.includeLiveTvDesc, null)

        binding.txtUpdateMsg.text =
            resources.getString(R.string.live_tv_needs_to_be_updated)

        binding.btnUpdateLiveTv.text =
            resources.getString(R.string.update_live_tv)

        binding.frameList.isVisible = true

        PurpleSDK.db.isDataAvailable(PSStreamType.LIVE) { available ->

            if (available) {

                hideLoader()

                binding.includeLiveTvDesc.root.isGone = true

                binding.btnCategory.isVisible = true
                binding.btnEpgGuide.isVisible = true

                binding.txtNoDataMsg.isGone = true
                binding.linearUpdateContent.isGone = true

                // The list view is created once and reused. Country mode gets a plain
                // RecyclerView; other modes get a leanback VerticalGridView, the only one given
                // the paging scroll listener.
                if (appData.isCountry()) {

                    if (recyclerView == null) {
                        context?.let { ctx ->
                            recyclerView = RecyclerView(ctx).apply {
                                isNestedScrollingEnabled = false
                                setColumnLayout(gridColumns)
                            }
                            binding.frameList.removeAllViews()
                            binding.frameList.addView(recyclerView)
                        }
                    }

                } else {

                    if (gridView == null) {
                        context?.let { ctx ->
                            gridView = VerticalGridView(ctx).also {
                                it.setVerticalGrid(gridColumns)
                            }
                            binding.frameList.removeAllViews()
                            binding.frameList.addView(gridView)
                        }
                        addScrollListener()
                    }
                }

                val category = AppDeviceHolder.getDefaultCategory()

                // With no default category saved, the category dialog opens so that the user can
                // pick one. Otherwise its id becomes categoryName, falling back to "Recently
                // Added", and the channel count is requested.
                if (category.categoryName.isNullOrEmptyValue()) {

                    LiveTvCategoryDialog.newInstance(
                        appData.isCountryByCatId(),
                        isCatchup
                    ).show(childFragmentManager, LiveTvCategoryDialog.TAG)

                } else {

                    categoryName =
                        category.categoryId ?: "Recently Added"

                    showLoader()

                    viewModel.getChannelCount(categoryName, isCatchup)
                }

                // The label shows the category's display name, while categoryName keeps its id.
                binding.txtCategory.text = category.categoryName

                binding.btnClearAll.isVisible =
                    categoryName == "Recently Watched"

            } else {

                // Without live data, only the prompt to update live TV stays visible.
                hideLoader()

                binding.includeLiveTvDesc.root.isGone = true
                binding.btnCategory.isGone = true
                gridView?.isGone = true
                binding.btnEpgGuide.isGone = true
                binding.frameList.isGone = true
                binding.linearUpdateContent.isVisible = true
            }
        }

        PurpleSDK.db.xstreamUserInfo()
            .getXstreamUserInfo { model ->
                model?.let {
                    maxConnection =
                        it.max_connection
                }
            }
    }

    /**
     * Fills the description panel from the selected channel and asks for its EPG entries, which
     * come back through the epgDescriptions observer.
     */
    private fun runLiveTagUpdate() {
        if (selectedChannel == null) return
        LiveTvDescriptionBinder.bind(binding.includeLiveTvDesc, selectedChannel)
        viewModel.getDescription(selectedChannel?.epg_channel_id)
    }

    /**
     * pageNumber moves on with every page delivered, so the next cacheKey and request point at the
     * following page.
     */
    private fun appendChannels(list: List<BaseModel>) {
        pageNumber++

        AppLogger.log("CHANNEL_1", "Observerd $awaitingFirstPage")

        // A paged result is appended. If the adapter holds 200 items and 200 arrive, positions 200
        // to 399 are reported as inserted. Any other result replaces the whole list with a new
        // adapter.
        if (awaitingFirstPage) {
            awaitingFirstPage = false
            hasMorePages = false

            val oldSize = adapter?.itemCount ?: 0
            adapter?.updateChannels(list)

            adapter?.notifyItemRangeInserted(oldSize, list.size)

        } else {
            visibleCount = list.size
            showChannelList(ArrayList(list))
        }
    }

    /**
     * The page of the category shown from the channel cache, or asked of the view model when it isn't there.
     * A category just picked (resetState: no page count yet) asks its count first: the count's observer sets
     * the page count "All Channels" pages by, shows the grid again after an empty category, and comes back here.
     */
    private fun loadFromCache() {
        val cached = appData.channelCache[cacheKey()]
        if (pageCount == 0) viewModel.getChannelCount(categoryName, isCatchup)
        else if (cached != null) appendChannels(cached)
        else viewModel.getChannelGroup(appData.isCountry(), categoryName, pageNumber, isCatchup)
    }

    /**
     * For example, "false/false/All Channels/2" is page 2 of All Channels, outside catch-up and
     * country mode.
     */
    private fun cacheKey() = "$isCatchup/${appData.isCountry()}/$categoryName/$pageNumber"

    /**
     * Returns whether focus moved. With 7 columns, focus on position 3 (first row) goes up to the
     * button, but position 9 does not. Without a grid, hasFocus counts as true.
     */
    fun focusCategoryButton(): Boolean {
        // Only the first row of the grid hands focus up to the category button
        if (focusedIndex < gridColumns) {
            val hasFocus = gridView?.hasFocus() ?: true
            if (hasFocus) {
                return binding.btnCategory.requestFocus()
            }
        }
        return false
    }

    fun focusEpgGuide(): Boolean {
        return binding.btnEpgGuide.requestFocus()
    }

    /**
     * Each selection restarts the 2 s timer, so fast scrolling starts only the stream of the
     * channel the user stops on. The description update is only posted with no delay, so it runs
     * after the current selection handling.
     */
    fun scheduleChannelLoad(item: LiveChannelModel?) {
        loadHandler.removeCallbacks(loadRunnable)
        loadHandler.postDelayed(loadRunnable, 2000L)

        hideHandler.removeCallbacks(hideRunnable)
        hideHandler.postDelayed(hideRunnable, 0)
    }

    /**
     * Favourites and Recently Watched show a "no channel found" message when empty. Other
     * categories show the update prompt instead, and an empty Recently Watched also hides the
     * clear button.
     */
    fun updateEmptyState(showNoData: Boolean) {

        gridView?.isGone = showNoData

        if (categoryName == "Favourites" || categoryName == "Recently Watched") {

            binding.txtNoDataMsg.text =
                resources.getString(R.string.no_channel_found)

            binding.txtNoDataMsg.isVisible = showNoData
            binding.linearUpdateContent.isGone = true

            if (categoryName == "Recently Watched" && showNoData) {
                binding.btnClearAll.isGone = true
            }

        } else {
            binding.txtNoDataMsg.isGone = true
            binding.linearUpdateContent.isVisible = showNoData
        }

        binding.includeLiveTvDesc.root.isGone = showNoData
    }

    /**
     * Playback is paused, not released, and the overlay is shown for 2 s to hide the last frame.
     */
    private fun stopPlayback() {
        viewTimer.showFor(2000L, binding.playerOverlay)
        player?.pause()
    }

    /**
     * A null category key leaves everything unchanged except the hidden panel, the clear button
     * and the loader. A valid key resets paging and then loads from the cache or asks for the
     * count.
     */
    private fun onCategoryChanged(item: Any?) {

        binding.includeLiveTvDesc.root.isGone = true
        binding.btnClearAll.isVisible = item.categoryKey() == "Recently Watched"
        showLoader()

        item.categoryKey()?.let {
            categoryName = it

            binding.txtCategory.text = item.categoryTitle()

            resetState()

            if (appData.hasChannelCache()) {
                loadFromCache()
            } else {
                viewModel.getChannelCount(categoryName, isCatchup)
            }
        }
    }

    /**
     * Clearing pageCount makes the next loadFromCache ask for the count first.
     */
    fun resetState() {
        lastChannelIndex = -1
        pageCount = 0
        visibleCount = 0
        pageNumber = 1
        awaitingFirstPage = false
        lastPosition = 0
        hasMorePages = true
        scrollOffset = 0
        visibleChildCount = 0
        totalItemCount = 0
    }

    /**
     * Paging only applies to the grid in non-country mode with "All Channels".
     */
    fun addScrollListener() {

        gridView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(v: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(v, dx, dy)

                if (appData.isCountry() || categoryName != "All Channels") return

                val lm = gridView?.layoutManager ?: return

                visibleChildCount = v.childCount
                totalItemCount = lm.itemCount
                // Example: with lastChannelIndex 150 and 28 visible children, scrollOffset is 150
                // - 14 = 136.
                scrollOffset = (lastChannelIndex - visibleChildCount / 2).coerceAtLeast(0)

                // The first scroll after new items arrive records the new total in lastPosition
                // and releases the latch.
                if (hasMorePages && totalItemCount > lastPosition) {
                    hasMorePages = false
                    lastPosition = totalItemCount
                }

                // Request the next page when the focused item nears the end of the loaded list
                val shouldLoad =
                    !awaitingFirstPage &&
                            !hasMorePages &&
                            lastChannelIndex != -1 &&
                            totalItemCount - lastChannelIndex <= scrollOffset + visibleChildCount + 50 &&
                            pageNumber <= pageCount

                // Continuing the example, with 200 items 200 - 150 = 50 is at most 136 + 28 + 50 =
                // 214, so page 2 loads if pageCount is at least 2. Both flags are set before the
                // request so that later scroll events can't start a second one.
                if (shouldLoad) {
                    hasMorePages = true
                    awaitingFirstPage = true
                    if (appData.hasChannelCache()) {
                        loadFromCache()
                    } else {
                        viewModel.getChannelGroup(
                            appData.isCountry(), categoryName, pageNumber, isCatchup
                        )
                    }
                }
            }
        })
    }

    /**
     * The old adapter is detached from both views before a new one is built around the given list.
     */
    fun showChannelList(liveTvList: ArrayList<BaseModel>) {
        hideLoader()
        gridView?.adapter = null
        recyclerView?.adapter = null
        adapter = null
        adapter = LiveTvAdapter(
            categoryName.isDownloadCategory(),
            liveTvList,
            { position, channel ->
                lastChannelIndex = position
                // The first callback records the position for paging and schedules a preview only
                // when a different channel is selected.
                if (selectedChannel != channel) {
                    selectedChannel = channel as? LiveChannelModel
                    scheduleChannelLoad(selectedChannel)
                }
            },
            { item ->
                if (categoryName.isDownloadCategory() && item.isDownloadable()) {
                    ParentalControlDialog.Builder()
                        .setOnVerified { playChannel(item) }
                        .show(requireActivity())
                } else {
                    playChannel(item)
                }
            }
        )

        if (appData.isCountry()) {
            recyclerView?.let {
                it.adapter = adapter
                it.adapter.notifyItemChangedDelayed(0, 30)
            }
        } else {
            // The grid gets this fragment's smooth-scroll settings and records the selected
            // position in focusedIndex for focusCategoryButton.
            gridView?.let {
                it.adapter = adapter
                it.setSmoothScrollByBehavior(this)
                it.adapter.notifyItemChangedDelayed(0, 20)
                it.setOnChildViewHolderSelectedListener(object : ChildSelectionCallback() {
                    override fun onChildViewHolderSelected(
                        parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int
                    ) {
                        super.onChildViewHolderSelected(parent, child, position, subposition)
                        focusedIndex = position
                    }
                })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.let {
            it.release()
            player = null
        }
    }

    /**
     * The player is released here, not just paused, so the onResume that follows builds a new one
     * through loadStream.
     */
    override fun onPause() {
        super.onPause()
        wasPaused = true
        loadHandler.removeCallbacks(loadRunnable)
        hideHandler.removeCallbacks(hideRunnable)
        player?.pause()
        player?.release()
        player = null
    }

    /**
     * Only a return after a pause restarts the preview, with the same 2 s delay. The favourite
     * icon is refreshed every time, because it may have changed on another screen.
     */
    override fun onResume() {
        super.onResume()
        if (wasPaused) {
            wasPaused = false
            loadHandler.removeCallbacks(loadRunnable)
            loadHandler.postDelayed(loadRunnable, 2000L)
        }
        binding.includeLiveTvDesc.btnFavorite.visibility =
            if (isFavourite(selectedChannel)) View.VISIBLE else View.GONE
    }

    /**
     * The player is detached from its view as well as released, so the view keeps no reference to
     * it.
     */
    override fun onStop() {
        super.onStop()
        player?.let {
            it.release()
            playerView?.player = null
            player = null
        }
    }

    /**
     * Returns 0 for every dx and dy; the interpolator below is also handed out per scroll.
     */
    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
        return 0
    }

    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator {
        return SmoothInterpolator()
    }

    companion object {
        /**
         * isCatchup reads "IS_CATCHUP" through requireArguments, which throws if the fragment was
         * created without this factory or its own arguments.
         */
        fun newInstance(isCatchup: Boolean = false) = LiveTVFragment().apply {
            arguments = bundleOf("IS_CATCHUP" to isCatchup)
        }
    }
}
