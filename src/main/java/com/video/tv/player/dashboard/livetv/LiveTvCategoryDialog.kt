/*
 * Lets the user pick a live TV or catch-up category in two steps: first a country, then one of
 * that country's categories. onCreateView asks the shared view model for countries. The categories
 * observer fills the country grid and then either restores the previous selection's country or
 * clicks the first one, and each country click schedules loadCategories after a 500 ms debounce.
 * The filteredCategories observer fills the category grid and scrolls to and highlights the
 * previous category once. Picking a category reports it through the listener and closes the
 * dialog, while a popup on a category can hide it. Both observers reset their LiveData to null
 * after use, so each value is handled once.
 */
package com.video.tv.player.dashboard.livetv

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.video.tv.player.R
import com.video.tv.player.models.PopupItem
import com.video.tv.player.models.SelectedCategoryModel
import com.video.tv.player.models.toCategoryModel
import com.video.tv.player.models.toSelectedCategoryModel
import com.video.tv.player.utils.AppSettings
import io.nn.neun.AppPreferences
import io.nn.neun.CategorySelectionListener
import io.nn.neun.CountryAdapter
import io.nn.neun.DialogLiveTvCategoryBinding
import io.nn.neun.LiveTvCategoryAdapter
import io.nn.neun.LiveTvCategoryViewModel
import io.nn.neun.PopupAdapter
import io.nn.neun.PreferenceKey
import io.nn.neun.clickItemAtPosition
import io.nn.neun.isNullOrEmpty
import io.nn.neun.isNullOrEmptyOrZero
import io.nn.neun.setupVerticalGrid
import io.nn.neun.toIdString
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class LiveTvCategoryDialog : DialogFragment() {
    private lateinit var binding: DialogLiveTvCategoryBinding
    /**
     * Each flag comes from the bundle built by newInstance. requireArguments throws if the dialog
     * has no arguments, and a missing key reads as false.
     */
    private val isCatchup by lazy { requireArguments().getBoolean("IS_CATCHUP") }
    private val isCountryByCategoryId by lazy { requireArguments().getBoolean("IS_COUNTRY_BY_CATEGORY_ID") }
    private val displayStartingSpace by lazy { requireArguments().getBoolean("DISPLAY_STARTING_SPACE") }
    private val onlyShowEpgCategory by lazy { requireArguments().getBoolean("ONLY_SHOW_EPG_CATEGORY") }
    /**
     * Holds the chosen country entry, whose country name loadCategories sends to the view model.
     * While positions are being looked up, it briefly holds the previous category instead.
     */
    private var selectedCategory: CategoryModel? = null
    private var categoryAdapter: LiveTvCategoryAdapter? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Null unless newInstance received a previous category. When present, it decides which country
     * and which category start out selected.
     */
    private val previousSelectedCategory by lazy {
        requireArguments()
            .getParcelable<SelectedCategoryModel?>("PREVIOUS_SELECTED_CATEGORY_MODEL")
    }
    /**
     * Scoped to the parent fragment, so the dialog must be shown as a child fragment and shares
     * this view model with that parent.
     */
    private val viewModel: LiveTvCategoryViewModel by viewModel(ownerProducer = { requireParentFragment() })
    private var categorySelectedListener: CategorySelectionListener? = null
    /**
     * Cleared after the previous category has been restored once, so category lists loaded later
     * for other countries are not scrolled back to it.
     */
    private var shouldAutoScroll = true // Control auto-scrolling behavior
    /**
     * Main-thread handler used to debounce scrollRunnable after country clicks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Both country changes and final category picks are reported here; while no listener is set,
     * nothing is reported.
     */
    fun setCategorySelectionListener(categorySelectionListener: CategorySelectionListener) {
        this.categorySelectedListener = categorySelectionListener
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

    override fun onDestroy() {
        // Drops a pending debounced load so loadCategories does not run after the dialog is
        // destroyed.
        handler.removeCallbacks(scrollRunnable)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Views are bound and observers attached before fetchCountries, so its result has an
        // adapter and an observer to land in.
        binding = DialogLiveTvCategoryBinding.inflate(inflater, container, false)
        bindViews()
        observeViewModel()
        // Only countries are loaded here. Categories load after a country is selected: by the
        // user, by the fallback click on the first country, or for the previous category's country.
        viewModel.fetchCountries(
            isCatchup, onlyShowEpgCategory
        )
        return binding.root
    }

    private fun bindViews() {
        val appData: AppSettings = get()
        // The simple-theme background shows only for the non-advanced theme, and it is always
        // hidden when DISPLAY_STARTING_SPACE is false.
        binding.bgViewThemeSimple.isVisible = appData.isAdvancedTheme().not()
        if (!displayStartingSpace)
            binding.bgViewThemeSimple.isVisible = displayStartingSpace
        binding.viewCountry.isVisible = true
        binding.vgvCountries.isVisible = true

        // While no default category is saved, the title tells the user that this pick becomes the
        // default.
        if (isNullOrEmpty(AppPreferences.getDefaultCategory().categoryName)) {
            binding.txtTitle.text = resources.getString(R.string.select_default_category)
        } else {
            binding.txtTitle.text = resources.getString(R.string.select_category)
        }

        categoryAdapter = LiveTvCategoryAdapter(
            requireActivity(),
            {
                with(AppPreferences) {
                    // The first category picked while no default exists is saved as the live TV
                    // default; later picks leave that default unchanged.
                    if (isNullOrEmpty(getDefaultCategory().categoryName)) {
                        saveCategory(PreferenceKey.KEY_DEFAULT_CATEGORY_LIVE_TV, it)
                    }
                }
                viewModel.selectCategory(it)
                categorySelectedListener?.onItemSelected(it)
                // dismissAllowingStateLoss does not throw if the host's state has already been
                // saved.
                dismissAllowingStateLoss()
            },
            { position, categoryModel, view ->
                if (view != null) {
                    showCategoryPopup(position, categoryModel, view)
                }
            }
        )
        binding.vgvCategories.setupVerticalGrid()
        binding.vgvCategories.adapter = categoryAdapter
    }

    private fun loadCategories() {
        // Depending on IS_COUNTRY_BY_CATEGORY_ID, the country is identified by countryNameByCatId
        // or by countryName. With no selection, a null name is passed.
        val countryName = if (isCountryByCategoryId) {
            selectedCategory?.countryNameByCatId
        } else {
            selectedCategory?.countryName
        }
        viewModel.fetchCategories(countryName, isCatchup, onlyShowEpgCategory)
    }

    private fun observeViewModel() {
        viewModel.filteredCategories.observe(this) {
            it?.let { categories ->
                if (categories.isNotEmpty()) {
                    categoryAdapter?.submitList(categories)
                    // Resetting to null keeps the same list from being resubmitted and re-scrolled
                    // if the observer is delivered the value again.
                    viewModel.mutableFilteredCategories.value = null

                    if (shouldAutoScroll&&previousSelectedCategory!=null) {
                        previousSelectedCategory?.let { selData ->
                            if (categories.isNotEmpty()) {
                                // The previous category is converted so its index can be found in
                                // the list just submitted. A result of null or -1 means it is not
                                // in this country's list, and nothing is highlighted.
                                selectedCategory = selData.toCategoryModel()
                                selectedCategory?.let { catModel ->
                                    val position = categoryAdapter?.indexOfCategory(catModel)
                                    if (position != null) {
                                        if (position != -1) {
                                            val lastDeregisteredSource: Int = position
                                            // Posted so the scroll and highlight run after the
                                            // grid has taken the new list. The one-time flag is
                                            // cleared only at that point.
                                            binding.vgvCategories.post {
                                                binding.vgvCategories.smoothScrollToPosition(
                                                    lastDeregisteredSource
                                                )
                                                categoryAdapter?.selectPosition(lastDeregisteredSource)
                                                shouldAutoScroll = false
                                            }
                                        }
                                    }
                                }

                            }

                        }
                    }


                }
            }
        }
        viewModel.categories.observe(this) {
            it?.let { countryCategories ->
                if (countryCategories.isNotEmpty()) {
                    binding.vgvCountries.setupVerticalGrid()
                    // A country click stores the country, reports it and restarts a 500 ms timer,
                    // so moving quickly across countries loads categories only for the last one
                    // reached.
                    val countryAdapter =
                        CountryAdapter(countryCategories, isCountryByCategoryId, onCountryClicked = {
                            selectedCategory = it
                            categorySelectedListener?.onCategoryChanged(selectedCategory)
                            handler.removeCallbacks(scrollRunnable)
                            handler.postDelayed(
                                scrollRunnable,
                                500
                            )
                        })
                    binding.vgvCountries.adapter = countryAdapter
                    // With a previous selection, its country is highlighted and its categories
                    // are loaded (the previous one is highlighted once they are listed). A fixed
                    // category ("All Channels", …) has no country of its own: "ALL", the first,
                    // lists it. Otherwise the first country is clicked, which goes through
                    // onCountryClicked and loads categories.
                    previousSelectedCategory?.let { selData ->
                        if (countryCategories.isNotEmpty()) {
                            selectedCategory = selData.toCategoryModel()
                            selectedCategory?.let { cmod ->
                                val selDataPos: Int = countryAdapter.getPositionOf(cmod).coerceAtLeast(0)
                                // Replaces the previous category with the matching country entry,
                                // so loadCategories requests that country's name from the country
                                // list itself.
                                selectedCategory = countryCategories[selDataPos]
                                binding.vgvCountries.post {
                                    binding.vgvCountries.smoothScrollToPosition(selDataPos)
                                    countryAdapter.setSelectedPosition(selDataPos)
                                }
                                // Loads immediately, without the debounce, because no click took
                                // place.
                                loadCategories()
                            }

                        }

                    } ?: run {
                        if (countryCategories.isNotEmpty()) {
                            binding.vgvCountries.adapter.clickItemAtPosition(0, 20)
                        }
                    }

                    // The countries value is consumed the same way as filteredCategories, so a
                    // re-delivered value does not rebuild the adapter or repeat the click.
                    viewModel.mutableCategories.value = null
                }
            }
        }
    }

    private fun showCategoryPopup(
        index: Int,
        categoryModel: CategoryModel,
        referenceView: View
    ) {

            // Inflate the layout for the popup
            popupWindow?.dismiss()
            // Categories with an empty or zero id get no popup, because the hide action stores the
            // flag by id. Any popup already open has still been dismissed above.
            if (!isNullOrEmptyOrZero(categoryModel.categoryId)) {
                val inflater =
                    requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView = inflater.inflate(R.layout.layout_popup, null)

                val recyclerView = popupView.findViewById<View>(R.id.layoutPopupRecycler) as RecyclerView
                recyclerView.layoutManager = LinearLayoutManager(requireActivity())

                // Create the PopupWindow
                popupWindow =
                    PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                // The click handler below matches options by their localized title, so both sides
                // must use the same string resources.
                val optionList = listOf(
                    PopupItem(R.drawable.ic_eye_hide, resources.getString(R.string.hide_category)),
                    PopupItem(R.drawable.ic_close, resources.getString(R.string.close)),
                )
                    // Set the adapter
                recyclerView.adapter = PopupAdapter(optionList, { position ->

                    when (optionList[position].title) {
                        resources.getString(R.string.hide_category) -> {
                            categoryAdapter?.run {
                                // Guards removeAt against an index that no longer exists, for
                                // example after an earlier hide shortened the list. A new list is
                                // built because ListAdapter ignores a resubmitted list that is the
                                // same instance.
                                if (itemCount > index
                                ) {
                                    val updatedList: List<CategoryModel> =
                                        ArrayList<CategoryModel>(currentList).apply {
                                            removeAt(index)
                                        }
                                    categoryAdapter?.submitList(
                                        updatedList
                                    )
                                }
                            }
                            // Persists the hidden flag under the category's id string, or under an
                            // empty string if there is none. The completion callback does nothing.
                            PurpleSDK.db.liveTv()
                                .updateHidden(
                                    categoryModel.toIdString() ?: "", true
                                ) {
                                }

                        }

                        resources.getString(R.string.move_category) -> {
                        }
                    }

                    // Every option, Close included, dismisses the popup after its own action runs.
                    popupWindow?.dismiss()
                })

                // Show the popup window
                popupWindow?.showAtLocation(referenceView, Gravity.TOP, 1, referenceView.top)
            }
    }

    /**
     * Kept as a single instance so that removeCallbacks can cancel the exact load it posted.
     */
    private val scrollRunnable = Runnable {
        loadCategories()
    }


    companion object {
        val TAG: String = LiveTvCategoryDialog::class.java.simpleName
        /**
         * Builds the argument bundle that the lazy fields read. The previous category is stored as
         * a parcelable SelectedCategoryModel only when one is given.
         */
        fun newInstance(
            isCountryByCategoryId: Boolean,
            isCatchup: Boolean,
            displayStartingSpace: Boolean = true,
            onlyShowEpgCategory: Boolean = false,
            previousSelectedCategory: CategoryModel? = null,
        ) =
            LiveTvCategoryDialog().apply {
                arguments = bundleOf(
                    "IS_COUNTRY_BY_CATEGORY_ID" to isCountryByCategoryId,
                    "IS_CATCHUP" to isCatchup,
                    "DISPLAY_STARTING_SPACE" to displayStartingSpace,
                    "ONLY_SHOW_EPG_CATEGORY" to onlyShowEpgCategory
                ).apply {
                    previousSelectedCategory?.let {
                        putParcelable("PREVIOUS_SELECTED_CATEGORY_MODEL", it.toSelectedCategoryModel())
                    }
                }
            }
    }

}
