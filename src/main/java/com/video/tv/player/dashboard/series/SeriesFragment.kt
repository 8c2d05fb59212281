/*
 * Shows the series section of a dashboard as a paged grid (a VerticalGridView on TV, a
 * RecyclerView on mobile) with a preview panel for the focused series. Data flows through the view
 * model: picking a category or genre resets paging and asks for a count, the count observer works
 * out the page total and requests page one, and the list observer either replaces the adapter or
 * appends a page. On TV a scroll listener asks for further pages while the selected category is
 * "All Series". Focus changes post a preview refresh through a main-thread handler; that fetches
 * media info, and the media info observer draws the backdrop only when it matches the focused
 * series.
 */
package com.video.tv.player.dashboard.series

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdknums.PSEventName
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.details.MovieSeriesDetailActivity
import com.video.tv.player.fetchdata.FetchDataActivity
import com.video.tv.player.models.FetchDataModel
import com.video.tv.player.utils.EventBus
import io.nn.neun.ChildSelectedListener
import io.nn.neun.ParentalControlDialog
import io.nn.neun.ContentUtils
import io.nn.neun.DimenUtils
import io.nn.neun.FragmentSeriesBinding
import io.nn.neun.PreviewLoader
import io.nn.neun.MovieSeriesDescBinder
import io.nn.neun.ResourceUtils
import io.nn.neun.ScrollInterpolator
import io.nn.neun.SeriesAdapter
import io.nn.neun.SeriesViewModel
import io.nn.neun.SmoothScrollByBehavior
import io.nn.neun.setSmoothScrollByBehavior
import io.nn.neun.ToastUtils
import io.nn.neun.ViewUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.ceil

class SeriesFragment : BaseFragment(), SmoothScrollByBehavior {
    companion object {
        fun newInstance() = SeriesFragment()
    }

    private lateinit var binding: FragmentSeriesBinding
    /**
     * Supplied by Koin's viewModel delegate; all data and counts arrive through its LiveData,
     * which observeViewModel watches with the view lifecycle.
     */
    val viewModel: SeriesViewModel by viewModel()
    private val presenter by lazy { PreviewLoader() }

    private var movieRecyclerView: RecyclerView? = null
    private var movieGridView: VerticalGridView? = null

    /**
     * Total pages for the current category, from the count observer; a scroll-triggered load is
     * only sent while nextPage is no greater than this.
     */
    private var pageCount = 0
    private var loadedCount = 0
    /**
     * Item count seen when the last page request was answered; isWaitingForItems goes false again
     * once the adapter grows past this number.
     */
    private var previousTotal = 0
    private var isWaitingForItems = true
    private var visibleOffset = 0
    private var totalItemCount = 0
    private var visibleItemCount = 0

    /**
     * Last position selected in the TV grid; requestGridFocus reads it.
     */
    private var focusRow = -1
    /**
     * Category id in use, passed to the view model as a category or as a genre depending on
     * isGenreMode; "All Series", "Favourites" and "Recently Watched" change behaviour further
     * down.
     */
    private var currentTitle: String = "Recently Added"
    private var series: SeriesModel? = null
    private var category: CategoryModel? = null
    /**
     * Set by whichever of the category or genre button was pressed last; decides whether
     * currentTitle goes in the first or the last text argument of loadSeries and loadSeriesCount.
     */
    private var isGenreMode = false

    private var focusedPosition = -1
    private var nextPage = 1
    /**
     * True only between a scroll-triggered request and its reply, so appendPage can tell an extra
     * page (append) from a first page (replace).
     */
    private var isLoadingPage = false

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Every preview refresh goes through this one runnable, so removeCallbacks can cancel a
     * pending one before a new one is posted or when the screen leaves.
     */
    private val refreshRunnable =
        Runnable {
            refreshPreview()
        }

    private var adapter: SeriesAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSeriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The list views belong to the old view hierarchy, so they are dropped here; bindView then
     * creates new ones, with a new scroll listener, for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        movieRecyclerView = null
        movieGridView = null
    }

    override fun onPause() {
        super.onPause()
        // Stops a queued preview refresh from running while the fragment is paused.
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Queues a refresh for the series focused before the pause, so the preview is up to date
        // again.
        openDetailOf(series)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Collected in the view lifecycle scope, so collection ends when the view is destroyed; a
        // refresh event resets only nextPage before rebinding.
        viewLifecycleOwner.lifecycleScope.launch {
            EventBus.events.collect { event ->
                if (event.containsKey("EVENT_BUS_SERIES_REFRESHED") &&
                    event.getBoolean("EVENT_BUS_SERIES_REFRESHED")
                ) {
                    nextPage = 1
                    showLoader()
                    bindView()
                }
            }
        }

        showLoader()
        // bindClickListeners runs before bindView, so during this setup its
        // setMovieGridViewListener call finds no grid yet; bindView adds the listener when it
        // creates the grid.
        updateGuideline()
        bindClickListeners()
        observeViewModel()
        bindView()
    }

    private fun bindView() {
        binding.btnClearAll.visibility = View.GONE
        binding.btnGenre.visibility = View.VISIBLE
        MovieSeriesDescBinder.bindSeries(binding.includeMovieSeriesDesc, null)
        binding.txtUpdateMessage.text = resources.getString(R.string.series_needs_to_be_updated)
        binding.btnUpdate.text = resources.getString(R.string.update_series)

        // The answer comes in a callback: with no stored series data, only the update panel is
        // shown, and no list is made or loaded.
        PurpleSDK.db.isDataAvailable(PSStreamType.SERIES) { isDataAvailable ->
            if (isDataAvailable) {
                binding.includeMovieSeriesDesc.root.visibility = View.GONE
                binding.btnCategory.visibility = View.VISIBLE
                binding.linearUpdateContent.visibility = View.GONE

                if (appData.isMobile()) {
                    // The list view is made only once per view; a later bindView (after a refresh
                    // event) reuses it, so the TV scroll listener is not added twice.
                    if (movieRecyclerView == null) {
                        context?.let {
                            movieRecyclerView = RecyclerView(it)
                            ViewUtils.setupRecyclerView(movieRecyclerView!!, 6)
                            binding.layoutList.removeAllViews()
                            binding.layoutList.addView(movieRecyclerView)
                        }
                    }
                } else {
                    if (movieGridView == null) {
                        context?.let {
                            movieGridView = VerticalGridView(it)
                            ViewUtils.setupVerticalGridView(movieGridView!!, 6)
                            binding.layoutList.removeAllViews()
                            binding.layoutList.addView(movieGridView)
                        }
                        setMovieGridViewListener()
                    }
                }

                // Asks for page nextPage of the current title; the reply reaches appendPage
                // through the series list observer.
                if (isGenreMode) {
                    viewModel.loadSeries(appData.isMobile(), "", nextPage, currentTitle)
                } else {
                    viewModel.loadSeries(appData.isMobile(), currentTitle, nextPage, "")
                }

                binding.txtCategoryTitle.text = context?.resources?.getString(R.string.latest_series)
            } else {
                hideLoader()
                binding.includeMovieSeriesDesc.root.visibility = View.GONE
                binding.btnCategory.visibility = View.GONE
                binding.btnGenre.visibility = View.GONE
                movieGridView?.visibility = View.GONE
                binding.linearUpdateContent.visibility = View.VISIBLE
            }
        }
    }

    private fun setMovieGridViewListener() {
        movieGridView?.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Paging on scroll runs only on TV and only for the "All Series" category.
                    if (appData.isMobile() || currentTitle != "All Series") return

                    val layoutManager = movieGridView!!.layoutManager

                    layoutManager?.let {
                        visibleItemCount = recyclerView.childCount
                        totalItemCount = it.itemCount
                        // Window around the focused item; for example focus at 150 with 12
                        // children on screen gives 150 - 6 = 144, and a value below zero is held
                        // at 0.
                        visibleOffset = (focusedPosition - (visibleItemCount / 2)).coerceAtLeast(0)

                        // A new batch has come in once the adapter holds more items than when the
                        // last request was sent, which frees the next request.
                        if (isWaitingForItems && totalItemCount > previousTotal) {
                            isWaitingForItems = false
                            previousTotal = totalItemCount
                        }

                        // Request the next page once the focused item gets close to the end of the list
                        if (!isLoadingPage &&
                            !isWaitingForItems &&
                            focusedPosition != -1 &&
                            (totalItemCount - focusedPosition) <= (visibleOffset + visibleItemCount + 50) &&
                            nextPage <= pageCount
                        ) {
                            if (appData.isRefreshRequired()) {
                                showRefreshAlert()
                            } else {
                                if (isGenreMode) {
                                    viewModel.loadSeries(appData.isMobile(), "", nextPage, currentTitle)
                                } else {
                                    viewModel.loadSeries(appData.isMobile(), currentTitle, nextPage, "")
                                }
                            }
                            isWaitingForItems = true
                            isLoadingPage = true
                        }
                    }
                }
            },
        )
    }

    private fun openDetail(item: BaseModel) {
        // The chosen item is put in shared app data before the detail activity is started, and the
        // intent only carries the stream type.
        appData.setSelectedModel(item)

        handler.removeCallbacks(refreshRunnable)

        requireActivity().let { context ->
            val intent = Intent(context, MovieSeriesDetailActivity::class.java).apply {
                putExtra("STREAM_TYPE", PSStreamType.SERIES)
            }
            context.startActivity(intent)
        }
    }

    private fun startRefresh(streamType: PSStreamType?) {
        // Logged under the stream type name, or "ALL" when no type is given.
        PurpleSDK.getCountly().recordEvent(
            PSEventName.REFRESH_DATA.name,
            streamType?.name ?: "ALL",
        )

        appData.setLiveDataLoaded(false)
        appData.setEpgDataLoaded(false)

        // Passed to FetchDataActivity as JSON; a null stream type marks a full refresh of all
        // data.
        val fetchDataModel =
            FetchDataModel().apply {
                isFromSetting = true
                isRefreshAll = streamType == null
                mediaType = streamType.toString()
            }

        requireActivity().let { context ->
            val intent = Intent(context, FetchDataActivity::class.java)
            val modelJson = Gson().toJson(fetchDataModel)
            intent.putExtra("FETCH_DATA_MODEL", modelJson)
            context.startActivity(intent)
        }
    }

    /**
     * Puts every paging and focus counter back to its start value so a new category begins at page
     * 1 with no request pending.
     */
    private fun resetPaging() {
        focusedPosition = -1
        pageCount = 0
        loadedCount = 0
        nextPage = 1
        isLoadingPage = false
        previousTotal = 0
        isWaitingForItems = true
        visibleOffset = 0
        visibleItemCount = 0
        totalItemCount = 0
    }

    private fun refreshPreview() {
        // With no focused series the preview image is cleared and no media info is requested.
        if (series == null) {
            ViewUtils.loadImage(binding.previewImage, "", 0)
            return
        }

        MovieSeriesDescBinder.bindSeries(binding.includeMovieSeriesDesc, series)
        val seriesId = series?.series_id ?: ""
        // The reply comes back through the media info observer, which passes it to updateBackdrop.
        viewModel.fetchMediaInfo(seriesId)
    }

    private fun appendPage(currentPageList: List<BaseModel>) {
        // nextPage goes up for every page that arrives, appended or not, so the next request asks
        // for the page after it.
        nextPage++
        if (isLoadingPage) {
            isLoadingPage = false
            isWaitingForItems = false
            val oldSize = adapter?.itemCount ?: 0
            // Only the new range is reported to the adapter, so items already shown and the focus
            // in the grid stay as they are.
            adapter?.appendItems(currentPageList)
            val newItemsCount = currentPageList.size
            adapter?.notifyItemRangeInserted(oldSize, newItemsCount)
        } else {
            loadedCount = currentPageList.size
            // A page with no request pending, such as page one after a category change, replaces
            // the whole list.
            showSeriesList(ArrayList(currentPageList))
        }
    }

    private fun bindClickListeners() {
        setMovieGridViewListener()
        binding.btnUpdate.setOnClickListener {
            startRefresh(PSStreamType.SERIES)
        }
        // The category and genre buttons open the same dialog, differing only in the first flag;
        // the mode is set first so the selected-category observer reads it.
        binding.btnCategory.setOnClickListener {
            isGenreMode = false
            if (appData.isRefreshRequired()) {
                showRefreshAlert()
            } else {
                val fragment =
                    SeriesCategoryDialog.newInstance(false, category)
                fragment.show(childFragmentManager, SeriesCategoryDialog.TAG)
            }
        }
        binding.btnGenre.setOnClickListener {
            isGenreMode = true
            if (appData.isRefreshRequired()) {
                showRefreshAlert()
            } else {
                val fragment =
                    SeriesCategoryDialog.newInstance(true, category)
                fragment.show(childFragmentManager, SeriesCategoryDialog.TAG)
            }
        }
        // Clears series watch history, then shows the empty state with an empty adapter at once
        // instead of reloading.
        binding.btnClearAll.setOnClickListener {
            handler.removeCallbacks(refreshRunnable)
            PurpleSDK.db.history().clearHistoryByStream(PSStreamType.SERIES)
            activity?.let { ToastUtils.showToast(it, R.string.recently_watched_list_cleared) }
            binding.includeMovieSeriesDesc.txtDescription.text = ""
            MovieSeriesDescBinder.bindDetails(binding.includeMovieSeriesDesc, null)
            setEmptyVisibility(true)
            pageCount = 0
            showSeriesList(arrayListOf())
        }
    }

    private fun updateGuideline() {
        if (appData.isMobile()) {
            binding.guidelineHeader.setGuidelinePercent(
                ResourceUtils.getFloat(resources, R.dimen.guidePercentHeader_mobile),
            )
        }
    }

    private fun setEmptyVisibility(empty: Boolean) {
        movieGridView?.visibility = if (empty) View.GONE else View.VISIBLE
        binding.btnGenre.visibility = if (empty) View.GONE else View.VISIBLE
        binding.linearUpdateContent.visibility = if (empty) View.VISIBLE else View.GONE

        // For Favourites and Recently Watched an empty list is a normal result, so a no-data
        // message is shown and the update panel is always hidden.
        if (currentTitle == "Favourites" || currentTitle == "Recently Watched") {
            binding.txtNoDataMsg.text =
                resources.getString(R.string.no_series_found)
            binding.txtNoDataMsg.visibility = if (empty) View.VISIBLE else View.GONE
            binding.linearUpdateContent.visibility = View.GONE
            if (currentTitle == "Recently Watched" && empty) {
                binding.btnClearAll.visibility = View.GONE
            }
        } else {
            binding.txtNoDataMsg.visibility = View.GONE
            binding.linearUpdateContent.visibility = if (empty) View.VISIBLE else View.GONE
        }
        binding.includeMovieSeriesDesc.root.visibility = if (empty) View.GONE else View.VISIBLE
    }

    private fun observeViewModel() {
        viewModel.getMediaInfo().observe(
            viewLifecycleOwner,
            Observer { mediaInfo: MediaInfoModel? ->
                presenter.load(binding.previewImage, "", 0)
                appData.setMediaInfo(mediaInfo)
                updateBackdrop(mediaInfo)
            },
        )
        viewModel.getSelectedCategory().observe(
            viewLifecycleOwner,
            Observer { category ->
                binding.includeMovieSeriesDesc.root.visibility = View.GONE
                // Clear All is offered only for the Recently Watched category.
                binding.btnClearAll.visibility =
                    if (ContentUtils.getCategoryId(category) == "Recently Watched") View.VISIBLE else View.GONE

                presenter.load(binding.previewImage, "", 0)
                // If the value is not a CategoryModel the cast fails, the exception is swallowed
                // and the stored category stays as it was.
                try {
                    this.category = category as CategoryModel
                } catch (e: Exception) {
                    e.localizedMessage
                }
                // A category with no id ends the handler here, before the title, paging or data
                // change.
                currentTitle = ContentUtils.getCategoryId(category) ?: return@Observer
                binding.txtCategoryTitle.text = ContentUtils.getCategoryName(category)
                resetPaging()
                if (appData.isRefreshRequired()) {
                    showRefreshAlert()
                } else {
                    if (isGenreMode) {
                        viewModel.loadSeriesCount("", currentTitle)
                    } else {
                        viewModel.loadSeriesCount(currentTitle, "")
                    }
                }
            },
        )
        viewModel.getSeriesCount().observe(
            viewLifecycleOwner,
            Observer {
                if (it != null && it > 0) {
                    setEmptyVisibility(false)
                    // Pages of 200 items, rounded up: 450 series give ceil(2.25) = 3 pages.
                    pageCount = ceil(it * 1.0 / 200L).toInt()
                    if (appData.isRefreshRequired()) {
                        showRefreshAlert()
                    } else {
                        if (isGenreMode) {
                            // Loads page nextPage, which resetPaging has just put back to 1.
                            viewModel.loadSeries(appData.isMobile(), "", nextPage, currentTitle)
                        } else {
                            viewModel.loadSeries(appData.isMobile(), currentTitle, nextPage, "")
                        }
                    }
                } else {
                    setEmptyVisibility(true)
                    pageCount = 0
                    showSeriesList(arrayListOf())
                }
            },
        )
        viewModel.getSeriesList().observe(
            viewLifecycleOwner,
            Observer { currentPageSeriesList ->
                if (!currentPageSeriesList.isNullOrEmpty()) {
                    appendPage(currentPageSeriesList)
                } else {
                    // A null or empty page shows an empty list rather than keeping the old one.
                    showSeriesList(arrayListOf())
                }
            },
        )
    }

    fun showSeriesList(seriesList: ArrayList<BaseModel>) {
        hideLoaderWithDelay()

        // Clear existing adapters
        movieGridView?.adapter = null
        movieRecyclerView?.adapter = null
        adapter = null

        val isAllMode = appData.isMobile()

        val maxColumns = if (isAllMode) {
            // On mobile the value comes from the list's width divided by six, and it is -1 when
            // the view is missing; on TV it is always -1.
            movieRecyclerView?.width?.div(6) ?: -1
        } else {
            -1
        }

        val isRestrictedCategory = ContentUtils.isRestrictedCategory(currentTitle)

        val radius = DimenUtils.getDimensionPx(requireActivity(), R.dimen.radius_2)

        val onItemFocused: (Int, BaseModel) -> Unit = { row, item ->
            focusedPosition = row
            if (series != item) {
                series = item as? SeriesModel
                openDetailOf(series)
            }
        }

        val onItemClick: (BaseModel) -> Unit = { item ->
            if (ContentUtils.isRestrictedCategory(currentTitle) && ContentUtils.isRestricted(item)) {
                ParentalControlDialog.Builder().setOnConfirm { openDetail(item) }.show(requireActivity())
            } else {
                openDetail(item)
            }
        }

        adapter = SeriesAdapter(
            maxColumns,
            isRestrictedCategory,
            seriesList,
            radius,
            onItemFocused,
            onItemClick,
        )

        if (appData.isMobile()) {
            movieRecyclerView?.let {
                it.adapter = adapter
                ViewUtils.animateItems(it.adapter, 0, 30)
            }
        } else {
            movieGridView?.let {
                it.adapter = adapter
                it.setSmoothScrollByBehavior(this)
                ViewUtils.animateItems(it.adapter, 0, 20)
                it.setOnChildViewHolderSelectedListener(
                    object : ChildSelectedListener() {
                        override fun onChildViewHolderSelected(
                            parent: RecyclerView,
                            child: RecyclerView.ViewHolder?,
                            position: Int,
                            subposition: Int,
                        ) {
                            super.onChildViewHolderSelected(parent, child, position, subposition)
                            focusRow = position
                        }
                    },
                )
            }
        }
    }

    fun openDetailOf(series: SeriesModel?) {
        // Removing before posting means focus changes made within one pass of the main loop lead
        // to one preview refresh, for the latest series; the parameter is not read.
        handler.removeCallbacks(refreshRunnable)
        handler.postDelayed(refreshRunnable, 0L)
    }

    override fun configSmoothScrollByDuration(
        dx: Int,
        dy: Int,
    ): Int {
        return 0
    }

    override fun configSmoothScrollByInterpolator(
        dx: Int,
        dy: Int,
    ): Interpolator? {
        return ScrollInterpolator()
    }

    fun requestGridFocus(): Boolean {
        // Focus moves to the category button only when the last selected grid position is below 6
        // and the grid holds focus; when no grid exists the focus check does not stop it.
        if (focusRow >= 6) return false
        if (movieGridView?.hasFocus() == false) return false
        return binding.btnCategory.requestFocus()
    }

    private fun updateBackdrop(mediaInfo: MediaInfoModel?) {
        // Name and title are matched to the focused series ignoring case, so media info that
        // arrives after focus has moved to another series is dropped.
        if (mediaInfo != null) {
            val isValid =
                series?.name.equals(mediaInfo.name, true) ||
                    series?.name.equals(mediaInfo.title, true)
            if (isValid) {
                val backdropPath = mediaInfo.backdrop_path ?: ""
                // The series cover, or the empty drawable when there is none, is shown if the
                // backdrop cannot be loaded.
                val cover: Any = series?.cover ?: R.drawable.empty
                presenter.loadWithPlaceholder(binding.previewImage, backdropPath, cover)
                MovieSeriesDescBinder.bindMediaInfo(binding.includeMovieSeriesDesc, mediaInfo)
            }
        } else {
            // Without media info only the cover is shown, with the empty drawable as the
            // placeholder.
            val cover = series?.cover ?: ""
            presenter.load(binding.previewImage, cover, R.drawable.empty)
        }
    }
}
