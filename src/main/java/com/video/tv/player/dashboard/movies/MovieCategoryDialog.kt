/*
 * Shows a full-screen dialog that lists movie categories from a MoviesViewModel shared with the
 * parent fragment. On view creation it builds the grid adapter, starts observing the view model,
 * then asks it to load categories. When a non-empty list arrives, it goes to the adapter, and the
 * grid scrolls to and marks the category passed in the arguments, if any. A tap selects the
 * category and dismisses the dialog. The adapter's other callback opens a popup whose hide option
 * removes the row and marks the category hidden in the SDK's VOD database.
 */
package com.video.tv.player.dashboard.movies

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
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
import com.video.tv.player.utils.AppData
import io.nn.neun.AppLogger
import io.nn.neun.CategoryAdapter
import io.nn.neun.DialogMovieCategoryBinding
import io.nn.neun.MoviesViewModel
import io.nn.neun.PopupOptionAdapter
import io.nn.neun.idOf
import io.nn.neun.isEmptyId
import io.nn.neun.setVerticalGrid
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class MovieCategoryDialog : DialogFragment() {
    private lateinit var binding: DialogMovieCategoryBinding
    private var popupWindow: PopupWindow? = null
    /**
     * Scoped to the parent fragment, so a selection made here reaches the parent's view model.
     * requireParentFragment throws if this dialog is not shown as a child fragment.
     */
    private val viewModel: MoviesViewModel by viewModel(ownerProducer = { requireParentFragment() })
    /**
     * Read lazily on first use. It is null when newInstance got no category, because the key is
     * then never put.
     */
    private val previousSelectedCategory: SelectedCategoryModel? by lazy {
        requireArguments().getParcelable("PREVIOUS_SELECTED_CATEGORY_MODEL")
    }
    private var categoryAdapter: CategoryAdapter? = null

    companion object {
        // Resolves to the companion object's class, not the dialog's.
        val TAG = MovieCategoryDialog::class.java.simpleName
        /**
         * A Bundle is always attached, even an empty one, so requireArguments in
         * previousSelectedCategory does not throw for dialogs made here.
         */
        fun newInstance(previousCategory: CategoryModel? = null): MovieCategoryDialog {
            val fragment = MovieCategoryDialog()
            val args = Bundle().apply {
                if (previousCategory != null) {
                    putParcelable(
                        "PREVIOUS_SELECTED_CATEGORY_MODEL",
                        previousCategory.toSelectedCategoryModel()
                    )
                }
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogMovieCategoryBinding.inflate(inflater, container, false)
        // bindViews must run before observeViewModel, because the observer submits to
        // categoryAdapter. Before bindViews that adapter is null, and the list would be dropped
        // silently.
        bindViews()
        observeViewModel()
        AppLogger.log(TAG, "onCreateView >> VOD >> call for category")
        viewModel.loadCategories()
        return binding.root
    }

    private fun bindViews() {
        // The themed background is shown only when the app is not using the simple theme.
        binding.bgViewThemeSimple.isVisible = get<AppData>().isSimpleTheme().not()
        binding.viewCountry.isVisible = false
        binding.vgvCountries.isVisible = false
        // The first callback selects the category and closes the dialog. The second opens the
        // options popup, and only when a view is supplied to anchor it.
        categoryAdapter = CategoryAdapter(
            requireActivity(),
            { model ->
                viewModel.selectItem(model)
                dismissAllowingStateLoss()
            },
            { position, model, view ->
                if (view != null) dispatchCategoryClick(position, model, view)
            }
        )
        binding.vgvCategories.setVerticalGrid()
        binding.vgvCategories.adapter = categoryAdapter
    }

    private fun dispatchCategoryClick(position: Int, model: CategoryModel, view: View) {
        // Closes any popup still open so at most one is shown at a time.
        popupWindow?.dismiss()
        // Categories with an empty id get no popup.
        if (model.categoryId.isEmptyId()) return
        val layoutInflater = requireActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val mainPopupView = layoutInflater.inflate(R.layout.layout_popup, null)
        val rvPopup = mainPopupView.findViewById<View>(R.id.layoutPopupRecycler) as RecyclerView
        rvPopup.layoutManager = LinearLayoutManager(requireActivity())
        // Passing true makes the popup focusable, so it can take focus from the grid while it is
        // open.
        popupWindow = PopupWindow(
            mainPopupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        val options = listOf(
            PopupItem(
                com.video.tv.player.R.drawable.ic_eye_hide,
                resources.getString(R.string.hide_category)
            ),
            PopupItem(
                com.video.tv.player.R.drawable.ic_close,
                resources.getString(R.string.close)
            )
        )
        rvPopup.adapter = PopupOptionAdapter(options) { index ->
            val option = options[index]
            // Options are matched by their displayed title, so the strings here must equal those
            // used to build the options list.
            when (option.title) {
                resources.getString(R.string.hide_category) -> {
                    categoryAdapter?.let { adapter ->
                        if (adapter.itemCount > position) {
                            adapter.submitList(adapter.currentList.toMutableList().apply {
                                removeAt(position)
                            })
                        }
                    }
                    PurpleSDK.db.vod().updateHidden(model.idOf().orEmpty(), true) {}
                }

                resources.getString(R.string.move_category) -> {}
                else -> {}
            }
            popupWindow?.dismiss()
        }
        // Anchored at the top gravity with an x offset of 1 and a y offset equal to the tapped
        // row's top.
        popupWindow?.showAtLocation(
            view, Gravity.TOP, 1, view.top
        )
    }

    private fun observeViewModel() {
        viewModel.categoryList.observe(this) {
            AppLogger.log(TAG, "onCreateView >> VOD >> receive category ${it?.size}")
            // Null and empty lists are ignored, which also covers the null posted to the source at
            // the end of this block.
            if (!it.isNullOrEmpty()) {
                categoryAdapter?.submitList(it)
                previousSelectedCategory?.let { selected ->
                    val categoryModel = selected.toCategoryModel()
                    val index = categoryAdapter?.indexOfCategory(categoryModel)
                    // A null index means there is no adapter, and -1 means the earlier category is
                    // not in the list. In both cases nothing is scrolled or marked.
                    if (index != null && index != -1) {
                        // Posted so the scroll and selection run after the grid has handled the
                        // newly submitted list.
                        binding.vgvCategories.post {
                            binding.vgvCategories.smoothScrollToPosition(index)
                            categoryAdapter?.selectPosition(index)
                        }
                    }
                }
                // Resets the source once a non-empty list has been used.
                viewModel.categoryListSource.postValue(null)
            }
        }
        // Observed only to reset categoriesSource to null after a non-empty value. Nothing from it
        // is shown here.
        viewModel.categories.observe(this) {
            if (!it.isNullOrEmpty()) {
                viewModel.categoriesSource.postValue(null)
            }
        }
    }
}
