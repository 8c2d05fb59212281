/*
 * Shows a full-screen dialog that lists series categories, using the parent fragment's
 * SeriesViewModel as its data source. onCreateView inflates the binding and wires a
 * CategoryAdapter. It then starts observing the view model's category list and only after that
 * asks the view model to load categories, by genre or not. Tapping a category hands it to the view
 * model and closes the dialog, while the adapter's second callback can open a popup for hiding a
 * category. Once a non-empty list arrives, any previously selected category passed in the
 * arguments is scrolled to and highlighted.
 */
package com.video.tv.player.dashboard.series

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.os.bundleOf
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
import io.nn.neun.CategoryAdapter
import io.nn.neun.CategoryUtils
import io.nn.neun.DialogSeriesCategoryBinding
import io.nn.neun.PopupAdapter
import io.nn.neun.SeriesViewModel
import io.nn.neun.configureGrid
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class SeriesCategoryDialog : DialogFragment() {

    private lateinit var binding: DialogSeriesCategoryBinding
    /**
     * Scoped to the parent fragment so that a selection made here reaches the fragment that opened
     * the dialog; requireParentFragment throws unless the dialog is shown as a child fragment.
     */
    private val viewModel: SeriesViewModel by viewModel(ownerProducer = { requireParentFragment() })
    private var adapter: CategoryAdapter? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Read lazily from the arguments that newInstance sets; reading it before arguments exist
     * throws.
     */
    private val byGenre: Boolean by lazy {
        requireArguments().getBoolean("BY_GENRE")
    }
    /**
     * Null when newInstance got no previous category, because the key is then left out of the
     * bundle.
     */
    private val previousSelectedCategoryModel: SelectedCategoryModel? by lazy {
        requireArguments().getParcelable("PREVIOUS_SELECTED_CATEGORY_MODEL")
    }

    companion object {
        // Simple name of the companion object's class
        val TAG: String = SeriesCategoryDialog::class.java.simpleName

        /**
         * The CategoryModel is converted to SelectedCategoryModel so it can be stored in the
         * bundle as a Parcelable.
         */
        fun newInstance(
            byGenre: Boolean,
            previousSelectedCategoryModel: CategoryModel? = null,
        ): SeriesCategoryDialog {
            SeriesCategoryDialog().apply {
                val bundle = bundleOf("BY_GENRE" to byGenre)
                if (previousSelectedCategoryModel != null) {
                    bundle.putParcelable(
                        "PREVIOUS_SELECTED_CATEGORY_MODEL",
                        previousSelectedCategoryModel.toSelectedCategoryModel()
                    )
                }
                arguments = bundle
                return this
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =
            DialogSeriesCategoryBinding.inflate(inflater, container, false)
        // Order matters: the adapter must exist before the observer submits lists, and observation
        // starts before loading is requested.
        setupViews()
        observeData()
        viewModel.loadCategories(byGenre)
        return binding.root
    }

    private fun setupViews() {
        val appData: AppData = get()
        binding.bgViewThemeSimple.visibility =
            if (!appData.isSimpleTheme()) View.VISIBLE else View.GONE
        binding.txtInfo.visibility =
            if (!byGenre) View.VISIBLE else View.GONE
        binding.viewCountry.visibility = View.GONE
        binding.vgvCountries.visibility = View.GONE
        // The first lambda handles a selection; the second gets index, model and view, and opens
        // the popup only when a view is given.
        adapter = CategoryAdapter(requireActivity(), { categoryModel: CategoryModel ->
            viewModel.selectCategory(categoryModel)
            dismissAllowingStateLoss()
        }) { index: Int, categoryModel: CategoryModel, view: View? ->
            view?.let {
                showOptionsPopup(index, categoryModel, it)
            }
        }
        binding.vgvCategories.configureGrid()
        binding.vgvCategories.adapter = adapter
    }

    private fun showOptionsPopup(index: Int, categoryModel: CategoryModel, view: View) {
        // Any earlier popup is closed first, so at most one stays open.
        popupWindow?.dismiss()
        // Genre lists and default categories get no options popup.
        if (byGenre || CategoryUtils.isDefaultCategory(categoryModel.categoryId)) return
        val layoutInflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = layoutInflater.inflate(R.layout.layout_popup, null)
        val recyclerOfPopup =
            popupView.findViewById<View>(R.id.layoutPopupRecycler) as RecyclerView
        recyclerOfPopup.layoutManager = LinearLayoutManager(requireActivity())
        popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        val items: List<PopupItem> = listOf(
            PopupItem(
                R.drawable.ic_eye_hide,
                resources.getString(R.string.hide_category)
            ),
            PopupItem(R.drawable.ic_close, resources.getString(R.string.close))
        )
        recyclerOfPopup.adapter = PopupAdapter(items) { position: Int ->
            val item = items[position]
            // Choices are matched by their localized titles, the same strings used to build the
            // items.
            when (item.title) {
                resources.getString(R.string.hide_category) -> {
                    adapter?.let { categoryAdapter ->
                        if (categoryAdapter.itemCount > index) {
                            // A new ArrayList is built because ListAdapter skips a submitted list
                            // that is the same instance it already holds.
                            val currentList = ArrayList(categoryAdapter.currentList)
                            currentList.removeAt(index)
                            categoryAdapter.submitList(currentList)
                        }
                    }
                    // The hidden flag is stored through the SDK under the category's key, whether
                    // or not a row was removed locally; the completion callback does nothing.
                    PurpleSDK.db.series().updateHidden(
                        CategoryUtils.getCategoryKey(categoryModel).orEmpty(),
                        true
                    ) { }
                }

                resources.getString(R.string.move_category) -> {
                }
            }
            popupWindow?.dismiss()
        }
        // The popup is anchored with top gravity at x 1, and its y is the anchor view's top offset
        // within its parent.
        popupWindow?.showAtLocation(view, Gravity.TOP, 1, view.top)
    }

    private fun observeData() {
        val liveData = viewModel.categoryList()
        liveData.observe(this) {
            // Null or empty emissions are skipped, and the adapter keeps its last list.
            if (!it.isNullOrEmpty()) {
                adapter?.submitList(it)
                if (previousSelectedCategoryModel != null) {
                    val categoryModel = previousSelectedCategoryModel!!.toCategoryModel()
                    val index = adapter?.indexOfCategory(categoryModel)
                    // NO_POSITION means the previous category is not in the new list, so nothing
                    // is scrolled or selected.
                    if (index != null && index != RecyclerView.NO_POSITION) {
                        // Posted so that scrolling and selection run later on the view's queue,
                        // after submitList has been called.
                        binding.vgvCategories.post {
                            binding.vgvCategories.smoothScrollToPosition(index)
                            adapter?.selectPosition(index)
                        }
                    }
                }
                // Clears the view model's category event after each non-empty list is applied.
                viewModel.categoryEvent().postValue(null)
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }
}
