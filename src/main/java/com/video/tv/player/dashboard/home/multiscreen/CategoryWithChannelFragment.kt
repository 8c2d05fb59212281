/*
 * Shows a three-pane picker of countries, categories and channels backed by LiveTvViewModel, and
 * hands the picked channel to the host activity. onCreateView builds the category list and channel
 * grid, subscribes to the view model and asks for countries. A country click loads its categories,
 * a category click resets paging and asks for a channel count, and the count observer requests the
 * first page. Each page arriving through channelList either replaces the channel adapter or, when
 * a scroll-triggered load is pending, is appended to it, with page, isReady, isAppending and
 * lastItemCount shared between the scroll listener and appendChannelPage to gate the next request.
 * A view model request is replaced by showRefreshAlert whenever the app data reports that a
 * refresh is required.
 */
package com.video.tv.player.dashboard.home.multiscreen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.video.tv.player.base.BaseFragment
import io.nn.neun.CategoryAdapter
import io.nn.neun.ParentalControlDialog
import io.nn.neun.CountryAdapter
import io.nn.neun.FragmentCategoryWithChannelBinding
import io.nn.neun.LiveTvAdapter
import io.nn.neun.LiveTvViewModel
import io.nn.neun.OnChannelSelectedListener
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import io.nn.neun.categoryKey
import io.nn.neun.isDownloadable as isCustomItem
import io.nn.neun.isDownloadCategory as isCustomType
import io.nn.neun.notifyItemRangeChangedDelayed
import io.nn.neun.setColumnLayout
import io.nn.neun.setColumnLayout as setGridSpanCount
import io.nn.neun.setVerticalLayout as setLinearLayout
import kotlin.math.ceil
import org.koin.androidx.viewmodel.ext.android.viewModel

class CategoryWithChannelFragment : BaseFragment() {

    private lateinit var binding: FragmentCategoryWithChannelBinding
    private val viewModel: LiveTvViewModel by viewModel()
    private var categoryAdapter: CategoryAdapter? = null
    private var channelAdapter: LiveTvAdapter? = null
    private var listener: OnChannelSelectedListener? = null
    /**
     * Category key sent with count and page requests until a category is clicked; a click replaces
     * it with the model's key, or an empty string when that key is null.
     */
    private var categoryName = "Recently Added"
    /**
     * Number of 200-item pages for the current category, set from the channel count; the scroll
     * listener stops requesting once page exceeds it.
     */
    private var totalPages = 0
    private var pageSize = 0
    /**
     * True between a scroll-triggered page request and its arrival, so appendChannelPage inserts
     * the page instead of replacing the adapter.
     */
    private var isAppending = false
    private var lastItemCount = 0
    private var scrollOffset = 0
    private var visibleCount = 0
    private var itemCount = 0
    /**
     * Adapter position of the selected grid cell, read by moveFocus to detect the first column.
     */
    private var focusedIndex = -1
    /**
     * Last selected grid position; it stays -1 until a cell is selected, which keeps the scroll
     * listener from loading more.
     */
    private var lastLoadedIndex = -1
    /**
     * Next page to request; appendChannelPage increments it for every page received, so after the
     * first page it is 2.
     */
    private var page = 1
    /**
     * Handshake with the scroll listener: true means the grid's latest item count has not yet been
     * recorded in lastItemCount.
     */
    private var isReady = true

    /**
     * Discards any channel adapter from both channel views and builds a fresh one over liveTvList,
     * attaching it to rvmChannel on the mobile layout or to the six-column vgvChannel otherwise.
     */
    private fun setLiveTvChannelAdapter(liveTvList: ArrayList<BaseModel>) {
        hideLoaderWithDelay()
        binding.vgvChannel.setAdapter(null)
        binding.rvmChannel.setAdapter(null)
        channelAdapter = null

        channelAdapter = LiveTvAdapter(
            categoryName.isCustomType(),
            liveTvList,
            { _, _ -> },
            { channel ->
                if (categoryName.isCustomType() && channel.isCustomItem()) {
                    // Custom items in a custom category need the parental control dialog confirmed
                    // first; only LiveChannelModel items reach the listener, and in each case the
                    // fragment closes by pressing back.
                    val dialog = ParentalControlDialog.Builder().setOnConfirm {
                        (channel as? LiveChannelModel)?.let { listener?.onChannelSelected(it) }
                        requireActivity().onBackPressed()
                    }
                    dialog.show(requireActivity())
                } else {
                    (channel as? LiveChannelModel)?.let { listener?.onChannelSelected(it) }
                    requireActivity().onBackPressed()
                }
            }
        )

        if (getAppData().isMobileLayout()) {
            binding.rvmChannel.setAdapter(channelAdapter)
        } else {
            binding.vgvChannel.setAdapter(channelAdapter)
            binding.vgvChannel.setColumnLayout(6)
            // Selection updates focusedIndex and lastLoadedIndex, which drive moveFocus and the
            // paging threshold.
            binding.vgvChannel.setOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
                override fun onChildViewHolderSelected(
                    parent: RecyclerView,
                    child: RecyclerView.ViewHolder?,
                    position: Int,
                    subPosition: Int
                ) {
                    super.onChildViewHolderSelected(parent, child, position, subPosition)
                    focusedIndex = position
                    lastLoadedIndex = position
                }
            })
        }
    }

    private fun setNoDataVisible(isVisible: Boolean) {
        binding.txtNoDataMsg.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    private fun setupScrollListener() {
        // Requests the next page of channels when the grid nears the end of its items
        binding.vgvChannel.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!getAppData().isMobileLayout()) {
                    val layoutManager = binding.vgvChannel.layoutManager ?: return
                    visibleCount = recyclerView.childCount
                    itemCount = layoutManager.itemCount
                    // Example: with lastLoadedIndex 100 and 24 visible children, scrollOffset is
                    // 100 - 12 = 88.
                    scrollOffset = (lastLoadedIndex - (visibleCount / 2)).coerceAtLeast(0)

                    // Records growth of the item count once per page; clearing isReady arms the
                    // load check below.
                    if (isReady && itemCount > lastItemCount) {
                        isReady = false
                        lastItemCount = itemCount
                    }

                    if (!isAppending && !isReady) {
                        // Continuing the example with 200 items, 200 - 100 = 100 is within 88 + 24
                        // + 50 = 162, so the next page is requested while page is at most
                        // totalPages.
                        if (lastLoadedIndex != -1 && itemCount - lastLoadedIndex <= scrollOffset + visibleCount + 50 && page <= totalPages) {
                            if (getAppData().isRefreshRequired()) {
                               showRefreshAlert()
                            } else {
                                getViewModelInstance().getChannelGroup(
                                    getAppData().isMobileLayout(),
                                    categoryName,
                                    page,
                                    showCatchup = false
                                )
                            }
                            // Both flags are set even when the refresh alert is shown, so no
                            // further request is made until a page arrives or the state is reset.
                            isReady = true
                            isAppending = true
                        }
                    }
                }
            }
        })
    }

    private fun observeViewModel() {
        // The country adapter's click loads that country's categories, keyed by countryNameByCatId
        // or countryName depending on isCountryByCatId.
        viewModel.categories.observe(viewLifecycleOwner) { countries ->
            if (!countries.isNullOrEmpty()) {
                binding.vgvCountries.setLinearLayout()
                binding.vgvCountries.adapter = CountryAdapter(
                    countries,
                    getAppData().isCountryByCatId()
                ) { model ->
                    if(getAppData().isRefreshRequired()){
                        showRefreshAlert()
                    }else {
                        getViewModelInstance().fetchCategories(if (getAppData().isCountryByCatId()) model.countryNameByCatId else model.countryName, false, false)
                    }
                }

                if (countries.isNotEmpty())
                    notifyItemRangeChangedDelayed(
                        binding.vgvCountries.adapter,
                        itemCount = 20,
                        positionStart = 0
                    )
                // Clearing the source means a later observer receives null, which the
                // isNullOrEmpty check ignores, so the list is not rebuilt from stale data.
                viewModel.mutableCategories.value = null
            }
        }

        viewModel.filteredCategories.observe(viewLifecycleOwner) { categories ->
            if (!categories.isNullOrEmpty()) {
                // Refreshes the first rows once the new list has been committed.
                categoryAdapter?.submitList(categories) {
                    refreshCategoryAdapter()
                }
                viewModel.mutableFilteredCategories.value = null
            }
        }

        viewModel.channelCount.observe(viewLifecycleOwner) { count ->
            if (count != null && count > 0) {
                setNoDataVisible(false)
                // Pages hold 200 channels: a count of 450 gives ceil(2.25) = 3 pages.
                totalPages = ceil(count * 1.0 / 200L).toInt()
                if(getAppData().isRefreshRequired()){
                    showRefreshAlert()
                }else {
                    getViewModelInstance().getChannelGroup(
                        getAppData().isMobileLayout(),
                        categoryName,
                        page,
                        showCatchup = false
                    )
                }
            } else {
                // A null or zero count shows the no-data message and an empty adapter.
                setNoDataVisible(true)
                totalPages = 0
                setLiveTvChannelAdapter(arrayListOf())
            }
        }

        viewModel.channelList.observe(viewLifecycleOwner) { list ->
            if (!list.isNullOrEmpty()) {
                appendChannelPage(list)
            } else {
                // An empty or null page also replaces the grid with an empty adapter.
                setLiveTvChannelAdapter(arrayListOf())
            }
        }
    }

    private fun refreshCategoryAdapter() {
        notifyItemRangeChangedDelayed(
            binding.vgvCategory.adapter,
            itemCount = 20,
            positionStart = 0
        )
    }

    private fun setupCategoryList() {
        binding.vgvCategory.setLinearLayout()
        categoryAdapter = CategoryAdapter(
            requireActivity(),
            { model ->
                categoryName = model.categoryKey() ?: ""
                resetState()
                if (getAppData().isRefreshRequired()) {
                    showRefreshAlert()
                } else {
                    getViewModelInstance().getChannelCount(categoryName, isCatchup = false)
                }
            },
            { _, _, _ -> }
        )

        binding.vgvCategory.setAdapter(categoryAdapter)

        // Mobile uses rvmChannel with six spans; other layouts hide it and use vgvChannel's six
        // columns, which the modulo 6 in moveFocus relies on.
        if (getAppData().isMobileLayout()) {
            binding.rvmChannel.visibility = View.VISIBLE
            binding.rvmChannel.setGridSpanCount(6)
        } else {
            binding.rvmChannel.visibility = View.GONE
            binding.vgvChannel.setColumnLayout(6)
        }

        setupScrollListener()
    }

    /**
     * Returns paging to its initial values so the next page received builds a new adapter rather
     * than appending; focusedIndex is left unchanged.
     */
    private fun resetState() {
        lastLoadedIndex = -1
        totalPages = 0
        pageSize = 0
        page = 1
        isAppending = false
        lastItemCount = 0
        isReady = true
        scrollOffset = 0
        visibleCount = 0
        itemCount = 0
    }

    private fun appendChannelPage(currentPageList: List<BaseModel>) {
        // Incremented before either branch, so the first page of a category moves page from 1 to
        // 2.
        page++
        if (isAppending) {
            isAppending = false
            isReady = false
            // The size is read before updateChannels so the inserted range starts right after the
            // existing items.
            val insertPosition = channelAdapter?.itemCount ?: 0
            channelAdapter?.updateChannels(currentPageList)
            channelAdapter?.notifyItemRangeInserted(insertPosition, currentPageList.size)
        } else {
            pageSize = currentPageList.size
            setLiveTvChannelAdapter(ArrayList(currentPageList))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The safe cast leaves listener null when the host does not implement
            // OnChannelSelectedListener, and channel clicks then only close the fragment.
            listener = context as? OnChannelSelectedListener
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCategoryWithChannelBinding.inflate(inflater)
        setupCategoryList()
        observeViewModel()
        // Starts the chain: countries, then categories on a country click, then counts and pages
        // on a category click.
        getViewModelInstance().fetchCountries(isCatchup = false, onlyShowEpgCategory = false)
        return binding.root
    }

    override fun onDetach() {
        // Dropped on detach so the fragment keeps no reference to the activity.
        listener = null
        super.onDetach()
    }

    fun getViewModelInstance(): LiveTvViewModel = viewModel

    /**
     * Moves focus between the three lists for a right or left key and returns whether focus was
     * requested; false lets the caller handle the key itself.
     */
    fun moveFocus(isRight: Boolean): Boolean {
        if (isRight) {
            if (binding.vgvCountries.hasFocus()) {
                return binding.vgvCategory.requestFocus()
            } else if (binding.vgvCategory.hasFocus()) {
                return binding.vgvChannel.requestFocus()
            }
        } else {
            // Left leaves the grid only from its first column: focusedIndex 12 gives 12 % 6 = 0
            // and moves to categories, while 13 returns false.
            if (binding.vgvChannel.hasFocus() && focusedIndex % 6 == 0) {
                return binding.vgvCategory.requestFocus()
            } else if (binding.vgvCategory.hasFocus()) {
                return binding.vgvCountries.requestFocus()
            }
        }
        return false
    }

    companion object {
        /**
         * Creates the fragment without arguments; its data comes from the view model once the view
         * is created.
         */
        fun newInstance(): CategoryWithChannelFragment {
            return CategoryWithChannelFragment()
        }
    }
}
