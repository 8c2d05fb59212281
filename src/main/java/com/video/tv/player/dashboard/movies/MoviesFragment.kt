/*
 * Shows a paged grid of movies for one category, with details and a video preview of the focused
 * movie above it. bindViews checks the SDK database for VOD data, builds the grid once and asks
 * the view model for a page. The observers then route results: a count sets totalPages, a page
 * list goes to appendMovies or setupMovieAdapter, and media info reaches showMediaInfo. Focusing a
 * card stores selectedMovie and posts rebindViews at once and playSelectedMovie two seconds later
 * on main-thread handlers. Lifecycle callbacks cancel those posts and release the player. On TV, a
 * scroll listener requests further pages of "All Movies".
 */
package com.video.tv.player.dashboard.movies

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSEventName
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.details.MovieSeriesDetailActivity
import com.video.tv.player.fetchdata.FetchDataActivity
import com.video.tv.player.models.FetchDataModel
import com.video.tv.player.utils.EventBus
import io.nn.neun.AppLogger
import io.nn.neun.ParentalControlDialog
import io.nn.neun.FragmentMoviesBinding
import io.nn.neun.MovieAdapter
import io.nn.neun.MoviesViewModel
import androidx.media3.common.PlaybackException as PlayerException
import io.nn.neun.MediaPlayer as PlayerManager
import io.nn.neun.PreviewLoader
import io.nn.neun.ScrollInterpolator
import io.nn.neun.bindMediaInfo
import io.nn.neun.bindMovie
import io.nn.neun.isMovie
import io.nn.neun.isRecentlyWatched
import io.nn.neun.categoryKey
import io.nn.neun.categoryTitle
import io.nn.neun.DimenUtils
import io.nn.neun.notifyItemChangedDelayed as notifyRangeDelayed
import io.nn.neun.setVerticalGrid as setupColumns
import io.nn.neun.setColumnLayout as setupGrid
import io.nn.neun.SmoothScrollByBehavior
import io.nn.neun.setSmoothScrollByBehavior
import io.nn.neun.showToast
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList
import kotlin.math.ceil

/**
 * Implements SmoothScrollByBehavior so that the TV grid, registered in setupMovieAdapter, takes
 * its smooth-scroll duration and interpolator from the overrides at the end of the class.
 */
class MoviesFragment : BaseFragment(), SmoothScrollByBehavior {

    // region Fields & Init

    private lateinit var binding: FragmentMoviesBinding
    /**
     * Injected through Koin; it exposes the LiveData read in observeViewModel and the load calls
     * used throughout.
     */
    private val viewModel: MoviesViewModel by viewModel()
    private val imageLoader by lazy { PreviewLoader() }
    /**
     * Replaced whole by setupMovieAdapter and grown in place by appendMovies; null between those
     * two steps.
     */
    private var adapter: MovieAdapter? = null
    /**
     * Set by grid item selection and read later by the delayed runnables; becomes null when the
     * selected model is not a VodModel.
     */
    private var selectedMovie: VodModel? = null
    /**
     * Created only when playSelectedMovie finds it null, and released and nulled in onPause,
     * onStop and onDestroy, so each return to the screen builds a new player.
     */
    private var moviePlayer: PlayerManager? = null

    /**
     * Set by onPause and by clearing history; onResume checks it to decide whether to post an
     * extra delayed play.
     */
    private var paused = false
    private var selectedCategory: CategoryModel? = null
    private var moviesRecyclerView: RecyclerView? = null
    private var moviesGridView: VerticalGridView? = null
    private var playerView: PlayerView? = null

    /**
     * Number of 200-item pages, taken from the count observer; while it is 0, the check pageNumber
     * <= totalPages in the scroll listener never passes, because pageNumber is at least 1.
     */
    private var totalPages = 0
    private var lastPageSize = 0
    /**
     * True while a next-page request is in flight; appendMovies reads it to choose between
     * appending and replacing the list.
     */
    private var loadingMore = false
    /**
     * Next page to request; appendMovies raises it after each delivered page, so after the first
     * page arrives it is 2.
     */
    private var pageNumber = 1
    /**
     * Item count recorded when the scroll listener first sees a loaded page.
     */
    private var prefetchedCount = 0
    private var visibleChildCount = 0
    private var totalItemCount = 0
    /**
     * Adapter position selected in the TV grid; requestGridFocus compares it with 6 to detect the
     * top row.
     */
    private var selectedIndex = -1
    /**
     * Key of the current category; the literals "All Movies", "Favourites" and "Recently Watched"
     * select paging, empty-state and clear-all behaviour.
     */
    private var categoryName = "Recently Added"
    /**
     * Reset to 1 for each preview; onError re-prepares while it is at most 5, so one preview gets
     * up to five retries.
     */
    private var retryCount = 1
    /**
     * Each runnable is removed before it is posted again, so at most one play and one detail
     * rebind are pending, and a fast focus change restarts the two-second wait.
     */
    private var playHandler = Handler(Looper.getMainLooper())
    private val playRunnable = Runnable { playSelectedMovie() }
    private var detailHandler = Handler(Looper.getMainLooper())
    private val detailRunnable = Runnable { rebindViews() }

    /**
     * Index from the last onItemSelected callback; while it is -1 the scroll listener never
     * requests a page.
     */
    private var focusedPosition = -1
    private var visibleStartIndex = 0
    /**
     * Scroll-listener handshake: true after a reset or a page request, cleared when a delivered
     * page arrives, and no request is made while it is true.
     */
    private var firstPage = true
    // endregion

    // region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMoviesBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * A final release for the case where onPause and onStop have not already cleared the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        moviePlayer?.release()
        moviePlayer = null
    }

    /**
     * The grids belong to the old binding; nulling them makes the next bindViews build new ones
     * inside the new frame.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        moviesRecyclerView = null
        moviesGridView = null
    }

    /**
     * Cancelling both posts keeps a preview from starting, or the details from rebinding, while
     * the screen is not in front.
     */
    override fun onPause() {
        super.onPause()
        paused = true
        playHandler.removeCallbacks(playRunnable)
        detailHandler.removeCallbacks(detailRunnable)
        moviePlayer?.stop()
        moviePlayer?.release()
        moviePlayer = null
    }

    /**
     * When the screen returns from a pause, the first block posts a play. schedulePreviewAndPlay
     * then removes and reposts it, so one play runs two seconds later and the details rebind at
     * once.
     */
    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
            playHandler.removeCallbacks(playRunnable)
            playHandler.postDelayed(playRunnable, 2000)
        }
        schedulePreviewAndPlay(selectedMovie)
    }

    /**
     * The view's player reference is cleared before the field is nulled, so the PlayerView no
     * longer points at the released instance.
     */
    override fun onStop() {
        super.onStop()
        moviePlayer?.run {
            release()
            playerView?.player = null
            moviePlayer = null
        }
    }

    /**
     * Collection is tied to the view lifecycle and ends when the view is destroyed. The observers
     * are registered before bindViews starts the first load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            EventBus.events.collect { event -> onEventReceived(event) }
        }
        showLoading()
        applyGuidelinePercent()
        // On first creation the grid does not exist yet, so the scroll listener attached here adds
        // nothing; bindViews attaches it once the grid is built.
        setupClickListeners()
        observeViewModel()
        bindViews()
    }

    // endregion

    // region Event Handling

    private fun onEventReceived(event: Bundle) {
        // Only a refresh flag that is present and true reloads. The page goes back to 1 while the
        // current categoryName is kept.
        when {
            event.containsKey("EVENT_BUS_MOVIE_REFRESHED") &&
                    event.getBoolean("EVENT_BUS_MOVIE_REFRESHED") -> {
                showLoading()
                pageNumber = 1
                bindViews()
            }
        }
    }

    // endregion

    // region UI Setup

    private fun bindViews() {
        binding.btnClearAll.visibility = View.GONE
        binding.btnGenre.visibility = View.GONE
        // Passing null clears the shared movie detail panel before any data is known.
        binding.includeMovieSeriesDesc.bindMovie(null)
        binding.txtUpdateMsg.text = resources.getString(R.string.movies_needs_to_be_updated)
        binding.btnUpdate.text = resources.getString(R.string.update_movies)
        PurpleSDK.db.isDataAvailable(PSStreamType.VOD) { available ->
            if (available) {
                binding.includeMovieSeriesDesc.root.visibility = View.GONE
                binding.btnCategory.visibility = View.VISIBLE
                binding.linearUpdateContent.visibility = View.GONE

                if (sharedViewModel.isMobile()) {
                    if (moviesRecyclerView == null) {
                        context?.let {
                            moviesRecyclerView = RecyclerView(it).apply { isNestedScrollingEnabled = false }
                            moviesRecyclerView!!.setupGrid(6)
                            binding.frameMovieList.removeAllViews()
                            binding.frameMovieList.addView(moviesRecyclerView)
                        }
                    }
                } else {
                    if (moviesGridView == null) {
                        context?.let {
                            moviesGridView = VerticalGridView(it).apply { setupColumns(6) }
                            binding.frameMovieList.removeAllViews()
                            binding.frameMovieList.addView(moviesGridView)
                        }
                        attachScrollListener()
                    }
                }

                // On the first run this loads "Recently Added" page 1, or whatever category and
                // page the fields hold after a refresh.
                viewModel.loadMovies(sharedViewModel.isMobile(), categoryName, pageNumber)
                binding.txtCategoryTitle.text = resources.getString(R.string.latest_movie)
            } else {
                hideLoader()
                binding.includeMovieSeriesDesc.root.visibility = View.GONE
                binding.btnCategory.visibility = View.GONE
                moviesGridView?.visibility = View.GONE
                binding.linearUpdateContent.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The callback is set before the player is created so that start and error events reach
     * playerListener. The PlayerView has no controller, fills its frame, and replaces any earlier
     * view in framePlayer.
     */
    private fun initPlayer() {
        binding.framePlayer.removeAllViews()
        moviePlayer = PlayerManager()
        moviePlayer?.callback = playerListener
        activity?.let { activity ->
            playerView = PlayerView(activity).apply {
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                useController = false
                player = moviePlayer?.createPlayer(activity, this, false)
                binding.framePlayer.addView(this)
            }
        }
    }

    private fun applyGuidelinePercent() {
        // Only mobile layouts move the header guideline, to a fraction read from a float dimension
        // resource.
        if (sharedViewModel.isMobile()) {
            binding.guideline.setGuidelinePercent(
                ResourcesCompat.getFloat(resources, R.dimen.guidePercentHeader_mobile)
            )
        }
    }

    private fun setupClickListeners() {
        attachScrollListener()
        binding.btnUpdate.setOnClickListener(::onRefreshClicked)
        binding.btnGenre.setOnClickListener(::onEmptyClick)
        binding.btnCategory.setOnClickListener(::onCategoryClicked)
        binding.btnClearAll.setOnClickListener(::onClearHistoryClicked)
    }

    // endregion

    // region User Actions

    private fun onRefreshClicked(view: View?) {
        startDataRefresh(PSStreamType.VOD)
    }

    private fun onEmptyClick(view: View?) {
    }

    private fun onCategoryClicked(view: View?) {
        // A restricted session shows the restriction notice instead of opening the category
        // picker.
        if (sharedViewModel.isRestricted())
            showRestricted()
        else
            MovieCategoryDialog.newInstance(selectedCategory).show(childFragmentManager, MovieCategoryDialog.TAG)
    }

    /**
     * Marks the screen paused, cancels pending work and stops the preview before deleting VOD
     * watch history. It then shows an empty grid with totalPages 0, so no further pages are
     * requested.
     */
    private fun onClearHistoryClicked(view: View?) {
        paused = true
        playHandler.removeCallbacks(playRunnable)
        detailHandler.removeCallbacks(detailRunnable)
        stopPlayback()
        PurpleSDK.db.history().clearHistoryByStream(PSStreamType.VOD)
        activity?.showToast(R.string.recently_watched_list_cleared)
        binding.includeMovieSeriesDesc.txtDescription.text = ""
        binding.includeMovieSeriesDesc.bindMovie(null)
        updateEmptyState(true)
        totalPages = 0
        setupMovieAdapter(arrayListOf())
    }

    // endregion

    // region Data Loading

    private fun observeViewModel() {
        // The preview image is cleared on every media-info update; showMediaInfo redraws it only
        // for the movie still selected.
        viewModel.mediaInfo.observe(viewLifecycleOwner) { info ->
            imageLoader.loadImage(binding.previewImage, "", 0)
            sharedViewModel.setMediaInfo(info)
            info?.let { showMediaInfo(it) }
        }
        viewModel.selectedItem.observe(viewLifecycleOwner) { category -> onCategorySelected(category) }
        // A positive count sets the page total and loads the first page, unless the session is
        // restricted. A null or zero count shows the empty state with an empty adapter.
        viewModel.count.observe(viewLifecycleOwner) { count ->
            AppLogger.log(TAG, "setObserver >> category get count = $count")
            count?.takeIf { it > 0 }?.let {
                updateEmptyState(false)
                // Rounds up: 450 items gives 450 / 200 = 2.25, which becomes 3 pages.
                totalPages = ceil((it * 1.0) / 200L).toInt()
                if (sharedViewModel.isRestricted()) showRestricted()
                else viewModel.loadMovies(sharedViewModel.isMobile(), categoryName, pageNumber)
            } ?: run {
                updateEmptyState(true)
                totalPages = 0
                setupMovieAdapter(arrayListOf())
            }
        }
        viewModel.recentMovies.observe(viewLifecycleOwner) { list ->
            AppLogger.log(TAG, "setObserver >> category get channels list = ${list?.size}")
            // A non-empty page goes to appendMovies; a null or empty result installs an empty
            // adapter.
            list?.takeIf { it.isNotEmpty() }?.let { appendMovies(it) } ?: setupMovieAdapter(arrayListOf())
        }
    }

    /**
     * Takes Any? because the selected item is not always a CategoryModel. A failed cast leaves the
     * previous selectedCategory in place. A null key stops here; otherwise paging is reset and the
     * count is requested, and the count observer loads page 1.
     */
    private fun onCategorySelected(category: Any?) {
        AppLogger.log(TAG, "setObserver >> category select = $category")
        binding.includeMovieSeriesDesc.root.visibility = View.GONE
        binding.btnClearAll.visibility =
            if (category.categoryKey() == "Recently Watched") View.VISIBLE else View.GONE

        try {
            selectedCategory = category as CategoryModel
        } catch (e: Exception) {
            e.localizedMessage
        }

        category.categoryKey()?.let { key ->
            categoryName = key
            binding.txtCategoryTitle.text = category.categoryTitle()
            resetPagination()
            if (sharedViewModel.isRestricted()) showRestricted() else viewModel.loadCount(categoryName)
        }
    }

    /**
     * Every delivered page advances pageNumber. During a load-more the items are appended and the
     * inserted range is notified; for example, 200 existing items plus a page of 200 inserts
     * positions 200 to 399. Otherwise the page replaces the adapter.
     */
    private fun appendMovies(pageList: List<BaseModel>) {
        AppLogger.log(TAG, "setObserver >> category set up pagination  loadMore=$loadingMore")
        pageNumber++

        if (loadingMore) {
            loadingMore = false
            firstPage = false
            AppLogger.log(TAG, "setObserver >> category set up pagination list update in page")
            val startIndex = adapter?.itemCount ?: 0
            adapter?.appendItems(pageList)
            adapter?.notifyItemRangeInserted(startIndex, pageList.size)
        } else {
            lastPageSize = pageList.size
            setupMovieAdapter(ArrayList(pageList))
        }
    }

    // endregion

    // region Playback

    private fun stopPlayback() {
        // Fades the player layout out and stops playback, but keeps the player for reuse.
        imageLoader.fadeOut(2000, binding.layoutPlayer)
        moviePlayer?.stop()
    }

    /**
     * Stops any current preview and resets the retry budget before playing the selected movie's
     * URL. A player is built only when the previous one was released.
     */
    private fun playSelectedMovie() {
        stopPlayback()
        retryCount = 1
        selectedMovie?.run {
            val streamUrl = PurpleSDK.getMovieUrl(stream_id, container_extension).orEmpty()
            // This return leaves playSelectedMovie itself, because run is inline; an empty URL
            // therefore creates no player.
            if (streamUrl.isEmpty()) return

            if (moviePlayer == null) initPlayer()
            moviePlayer?.playUrl(streamUrl, true, false)
            if (moviePlayer != null && selectedMovie != null) {
                // Start the preview somewhere between 5 and 15 minutes in
                val startPosition = (300000..900000).random()
                moviePlayer!!.seekTo(startPosition.toLong())
            }
        }
    }

    /**
     * Posts the detail rebind with no delay, so it runs on the next main-loop pass, and posts the
     * preview play after 2000 ms; each pending post is cancelled first.
     */
    fun schedulePreviewAndPlay(model: VodModel?) {
        playHandler.removeCallbacks(playRunnable)
        playHandler.postDelayed(playRunnable, 2000)
        detailHandler.removeCallbacks(detailRunnable)
        detailHandler.postDelayed(detailRunnable, 0)
    }

    // endregion

    // region Navigation

    fun openMovieDetails(model: BaseModel) {
        sharedViewModel.setSelectedModel(model)
        playHandler.removeCallbacks(playRunnable)
        detailHandler.removeCallbacks(detailRunnable)
        requireActivity().run {
            startActivity(Intent(this, MovieSeriesDetailActivity::class.java).apply {
                putExtra("STREAM_TYPE", PSStreamType.VOD)
            })
        }
    }

    /**
     * Returns true only when focus moves to the category button. That happens when selectedIndex
     * is in the top row (below 6, including -1) and the grid has focus, or the grid is null, since
     * the elvis makes a missing grid count as focused. For example, index 3 in a focused grid
     * moves focus up.
     */
    fun requestGridFocus(): Boolean {
        if (selectedIndex < 6 && moviesGridView?.hasFocus() ?: true)
            return binding.btnCategory.requestFocus()
        return false
    }

    // endregion

    // region Helpers

    private fun resetPagination() {
        focusedPosition = -1
        totalPages = 0
        lastPageSize = 0
        pageNumber = 1
        loadingMore = false
        prefetchedCount = 0
        firstPage = true
        visibleStartIndex = 0
        visibleChildCount = 0
        totalItemCount = 0
    }

    /**
     * For "Favourites" and "Recently Watched", an empty list shows the no-movie text rather than
     * the update prompt, and an empty "Recently Watched" also hides clear-all. The detail panel is
     * visible only when the list is not empty.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        moviesGridView?.visibility = if (!isEmpty) View.VISIBLE else View.GONE
        if (categoryName == "Favourites" || categoryName == "Recently Watched") {
            binding.txtNoDataMsg.text = resources.getString(R.string.no_movie_found)
            binding.txtNoDataMsg.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.linearUpdateContent.visibility = View.GONE
            if (categoryName == "Recently Watched" && isEmpty)
                binding.btnClearAll.visibility = View.GONE
        } else {
            binding.txtNoDataMsg.visibility = View.GONE
            binding.linearUpdateContent.visibility = if (isEmpty) View.VISIBLE else View.GONE
        }
        binding.includeMovieSeriesDesc.root.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private fun showMediaInfo(info: MediaInfoModel) {
        // A case-insensitive name match drops media info that arrives after focus has moved to
        // another movie. The poster icon, or a drawable when it is null, is the placeholder while
        // the backdrop loads.
        selectedMovie?.takeIf { it.name.equals(info.name, true) }?.let { movie ->
            imageLoader.loadWithPlaceholder(
                binding.previewImage,
                info.backdrop_path.orEmpty(),
                movie.stream_icon ?: R.drawable.empty
            )
            binding.includeMovieSeriesDesc.bindMediaInfo(info)
        }
    }

    /**
     * Clears the preview image when nothing is selected. Otherwise it binds the basic movie fields
     * and requests media info by stream id, which comes back through the mediaInfo observer.
     */
    private fun rebindViews() {
        if (selectedMovie == null) imageLoader.loadImage(binding.previewImage, "", 0)
        else {
            binding.includeMovieSeriesDesc.bindMovie(selectedMovie)
            viewModel.loadMediaInfo(selectedMovie?.stream_id.orEmpty())
        }
    }

    /**
     * The old adapter is detached from both grid types before the new one is built. On mobile the
     * card width is the RecyclerView width divided by 6 (1200 px gives 200); on TV, or with no
     * RecyclerView, it is -1.
     */
    private fun setupMovieAdapter(movies: ArrayList<BaseModel>) {
        hideLoader()
        moviesGridView?.setAdapter(null)
        moviesRecyclerView?.setAdapter(null)
        adapter = null
        val cardWidth = if (sharedViewModel.isMobile()) moviesRecyclerView?.width?.div(6) ?: -1 else -1
        val showRecentlyWatchedLabel = categoryName.isRecentlyWatched() == true
        val cornerRadius = DimenUtils.getDimensionPx(requireActivity(), R.dimen.radius_2)
        // Reacts only when the selected model changes, so re-focusing the same card does not
        // restart the preview timer.
        val onItemSelected: (index: Int, model: BaseModel) -> Unit = { index, model ->
            focusedPosition = index
            if (selectedMovie != model) {
                selectedMovie = model as? VodModel
                schedulePreviewAndPlay(selectedMovie)
            }
        }
        // A movie opened from "Recently Watched" must pass the parental-control confirmation
        // before its details open; every other click opens directly.
        val onItemClick: (model: BaseModel) -> Unit = { model ->
            if (categoryName.isRecentlyWatched() == true && model.isMovie() == true) {
                ParentalControlDialog.Builder().setOnConfirm {
                    openMovieDetails(model)
                }.show(requireActivity())
            } else
                openMovieDetails(model)
        }
        MovieAdapter(cardWidth, showRecentlyWatchedLabel, movies, cornerRadius, onItemSelected, onItemClick).also { adapter ->
            AppLogger.log(TAG, "setObserver >> category set adapter")
            this.adapter = adapter
            if (sharedViewModel.isMobile()) {
                moviesRecyclerView?.run {
                    this.adapter = adapter
                    this.adapter.notifyRangeDelayed(0, 30)
                }
            } else {
                moviesGridView?.run {
                    this.adapter = adapter
                    // Registers this fragment as the scroll behaviour, so the overrides at the end
                    // of the class apply to this grid.
                    setSmoothScrollByBehavior(this@MoviesFragment)
                    this.adapter.notifyRangeDelayed(0, 20)
                    setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
                        override fun onChildViewHolderSelected(
                            parent: RecyclerView,
                            child: RecyclerView.ViewHolder?,
                            position: Int,
                            subposition: Int
                        ) {
                            super.onChildViewHolderSelected(parent, child, position, subposition)
                            // Records the position for requestGridFocus; other grid selection
                            // handling happens in the adapter's onItemSelected callback.
                            selectedIndex = position
                        }
                    })
                }
            }
        }
    }

    // endregion

    //region Listener
    private val playerListener: PlayerManager.Callback = object : PlayerManager.Callback {
        // On the first frame, the preview image is cleared and the player layout fades in over it.
        override fun onVideoStart() {
            imageLoader.loadImage(binding.previewImage, "", 0)
            imageLoader.fadeIn(1000, binding.layoutPlayer)
        }

        // Each error re-prepares the same media and raises retryCount; once the count passes 5,
        // errors are only logged.
        override fun onError(error: PlayerException) {
            error.printStackTrace()
            if (retryCount <= 5) {
                retryCount++
                moviePlayer?.prepare()
            }
        }
    }

    /**
     * Records a refresh event under the stream type name, or "ALL" when it is null. It then clears
     * the live and EPG loaded flags and opens the fetch screen with its settings serialized by
     * Gson into the FETCH_DATA_MODEL extra. A null stream type marks a full refresh.
     */
    private fun startDataRefresh(streamType: PSStreamType?) {
        PurpleSDK.getCountly().recordEvent(PSEventName.REFRESH_DATA.name, streamType?.name ?: "ALL")
        sharedViewModel.setLiveDataLoaded(false)
        sharedViewModel.setEpgDataLoaded(false)
        val model = FetchDataModel().apply {
            isFromSetting = true
            isRefreshAll = streamType == null
            mediaType = streamType.toString()
        }
        val activity = requireActivity()
        val intent = Intent(activity, FetchDataActivity::class.java).apply {
            putExtra("FETCH_DATA_MODEL", Gson().toJson(model))
        }
        activity.startActivity(intent)
    }

    // endregion

    // region Observers & Listeners

    private fun attachScrollListener() {
        // Paging applies only to the TV grid in "All Movies". Example: focusedPosition 180, 200
        // items and 24 visible children gives a start of 168, 20 items remaining and a threshold
        // of 168 + 24 + 50 = 242. Since 20 <= 242, the next page is requested if pageNumber <=
        // totalPages.
        if (!sharedViewModel.isMobile()) {
            moviesGridView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (categoryName == "All Movies") {
                        val layoutManager = moviesGridView?.layoutManager ?: return
                        visibleChildCount = recyclerView.childCount
                        totalItemCount = layoutManager.itemCount
                        visibleStartIndex = (focusedPosition - visibleChildCount / 2).coerceAtLeast(0)

                        // Clears the handshake once the item count has grown past the last
                        // recorded count, that is, after a page has actually arrived.
                        if (firstPage && totalItemCount > prefetchedCount) {
                            firstPage = false
                            prefetchedCount = totalItemCount
                        }

                        if (!loadingMore && !firstPage && focusedPosition != -1) {
                            val remainingItems = totalItemCount - focusedPosition
                            val threshold = visibleStartIndex + visibleChildCount + 50

                            if (remainingItems <= threshold && pageNumber <= totalPages) {
                                if (sharedViewModel.isRestricted()) showRestricted()
                                else viewModel.loadMovies(sharedViewModel.isMobile(), categoryName, pageNumber)
                                // Setting both flags blocks further requests until appendMovies
                                // receives the page.
                                firstPage = true
                                loadingMore = true
                            }
                        }
                    }
                }
            })
        }
    }

    // endregion

    // region Smooth scroll behavior

    override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int = 0

    /**
     * Both overrides ignore dx and dy, so every smooth scroll of the grid gets the same duration
     * and interpolator.
     */
    override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator? = ScrollInterpolator()

    // endregion

    companion object {
        fun newInstance() = MoviesFragment()
    }

}
