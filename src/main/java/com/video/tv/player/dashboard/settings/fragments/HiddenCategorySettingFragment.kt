/*
 * Shows a category list in one of three modes, parental lock, hidden or default selection, taken
 * from the fragment arguments. newInstance stores the mode, and onViewCreated builds the adapter,
 * starts observing the view model's categories, sets the title and tabs for that mode, then loads
 * live categories. A tab click or focus goes through selectTab, which marks that tab and reloads
 * categories for its stream type. The observer hands each loaded list to the adapter, and the
 * adapter's item callback either shows a refresh alert or sends the item to the view model's lock
 * or hide action.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.databinding.FragmentHiddenCategorySettingBinding
import io.nn.neun.AppDeviceHolder
import io.nn.neun.CategoryType
import io.nn.neun.HiddenCategoryAdapter
import io.nn.neun.HiddenCategoryViewModel
import io.nn.neun.PrefKeys
import io.nn.neun.setVerticalLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

class HiddenCategorySettingFragment : BaseFragment() {

    lateinit var binding: FragmentHiddenCategorySettingBinding

    // Shared with the parent fragment's view model store
    val viewModel: HiddenCategoryViewModel by viewModel(ownerProducer = { requireParentFragment() })
    /**
     * API 33 and up uses the typed getSerializable, older releases cast the result. Missing
     * arguments or a value of another type fall back to DEFAULT_SELECTION, so a fragment built
     * without newInstance acts as default selection.
     */
    private val categoryType: CategoryType by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getSerializable(CATEGORY_TYPE, CategoryType::class.java)
            else it.getSerializable(CATEGORY_TYPE) as? CategoryType
        } ?: CategoryType.DEFAULT_SELECTION
    }
    /**
     * Set in setupCategoryList; the observer and callback reach it through safe calls.
     */
    var adapter: HiddenCategoryAdapter? = null


    companion object {
        const val CATEGORY_TYPE = "CATEGORY_TYPE"
        /**
         * Puts the mode under CATEGORY_TYPE, where categoryType reads it back.
         */
        fun newInstance(type: CategoryType): HiddenCategorySettingFragment {
            val fragment = HiddenCategorySettingFragment()
            fragment.arguments = bundleOf(
                CATEGORY_TYPE to type,
            )
            return fragment
        }
    }

    private fun observeCategories() {
        viewModel.categories.observe(viewLifecycleOwner, Observer { categories ->
            if (categories == null) return@Observer
            if (categoryType == CategoryType.DEFAULT_SELECTION) {
                // The list is copied so the observed list is not changed. Each insert at index 0
                // pushes earlier ones down, so a loaded [Sports, News] becomes Recently Added, All
                // Channels, Recently Watched, Favourites, Sports, News.
                val modifiableList = ArrayList(categories) /* = java.util.ArrayList<com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel> */
                modifiableList.add(0, CategoryModel("Favourites", PSStreamType.LIVE))
                modifiableList.add(0, CategoryModel("Recently Watched", PSStreamType.LIVE))
                modifiableList.add(0, CategoryModel("All Channels", PSStreamType.LIVE))
                modifiableList.add(0, CategoryModel("Recently Added", PSStreamType.LIVE))
                adapter?.submitList(modifiableList)
            } else adapter?.submitList(categories)

        })
    }

    fun setupCategoryList() {
        binding.vgvPCLiveTv.setVerticalLayout()
        // When appData reports that a refresh is required, only the alert is shown and nothing
        // changes. In default-selection mode the view model is not called; the whole list is just
        // redrawn.
        adapter = HiddenCategoryAdapter(categoryType, AppDeviceHolder.getDefaultCategory().categoryName, {
            if (appData.isRefreshRequired()) {
                showRefreshAlert()
            } else {
                when (categoryType) {
                    CategoryType.PARENTAL -> viewModel.lockCategory(it)
                    CategoryType.HIDDEN -> viewModel.hideCategory(it)
                    CategoryType.DEFAULT_SELECTION -> adapter?.notifyDataSetChanged()
                }
            }

        })
        binding.vgvPCLiveTv.adapter = adapter

    }

    /**
     * Clears all three tabs before selecting the given view, so exactly one stays selected. Each
     * call reloads, and since focus and click both call it, clicking a focused tab loads twice.
     */
    fun selectTab(streamType: PSStreamType, view: View) {
        binding.tabMovie.isSelected = false
        binding.tabLiveTv.isSelected = false
        binding.tabSeries.isSelected = false
        view.isSelected = true
        viewModel.loadCategories(streamType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHiddenCategorySettingBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created first so the observer has a list to fill.
        setupCategoryList()
        observeCategories()
        // Default selection hides the tabs and the recently-watched toggle, so it only ever shows
        // the live categories loaded below.
        if (categoryType == CategoryType.DEFAULT_SELECTION) {
            binding.txtTitle.text = resources.getString(R.string.select_live_Tv_default_category)
            binding.bgTab.isVisible = false
            binding.tabLiveTv.isVisible = false
            binding.tabMovie.isVisible = false
            binding.tabSeries.isVisible = false
            binding.txtSubtitleTitle.isVisible = false
            binding.layoutRecentlyWatch.isVisible = false
        } else {
            if (categoryType == CategoryType.HIDDEN) binding.txtTitle.text = resources.getString(R.string.hide_categories)
            else binding.txtTitle.text = resources.getString(R.string.set_parental_lock)

            binding.bgTab.isVisible = true
            binding.tabLiveTv.isVisible = true
            binding.tabMovie.isVisible = true
            binding.tabSeries.isVisible = true
            binding.txtSubtitleTitle.isVisible = true
            binding.layoutRecentlyWatch.isVisible = true
            // Restores the toggle from the stored preference, false when unset.
            binding.imgRecentlyWatch.isSelected = AppDeviceHolder.getBoolean(PrefKeys.KEY_HIDE_RECENTLY_WATCH_CONTENT, false)

            binding.layoutRecentlyWatch.setOnClickListener {
                // Flips the state, then saves the new value at once.
                binding.imgRecentlyWatch.isSelected = !binding.imgRecentlyWatch.isSelected
                AppDeviceHolder.put(PrefKeys.KEY_HIDE_RECENTLY_WATCH_CONTENT, binding.imgRecentlyWatch.isSelected)
            }

            binding.tabLiveTv.setOnClickListener { selectTab(PSStreamType.LIVE, binding.tabLiveTv) }
            binding.tabMovie.setOnClickListener { selectTab(PSStreamType.VOD, binding.tabMovie) }
            binding.tabSeries.setOnClickListener { selectTab(PSStreamType.SERIES, binding.tabSeries) }

            binding.tabLiveTv.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) selectTab(PSStreamType.LIVE, binding.tabLiveTv)
            }

            binding.tabMovie.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) selectTab(PSStreamType.VOD, binding.tabMovie)
            }

            binding.tabSeries.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) selectTab(PSStreamType.SERIES, binding.tabSeries)
            }
            // Matches the LIVE load below; the focus listeners are not fired by this.
            binding.tabLiveTv.isSelected = true
        }

        // Runs in every mode and fills the list before any tab is touched.
        viewModel.loadCategories(PSStreamType.LIVE)
    }

}
