package io.nn.neun

import android.widget.ImageView
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/** The category a films/series screen was given (a CategoryModel, fixed or the provider's). */
object ContentUtils {
    /** The key the lists load by: the provider's category id, or the name of a fixed category ("All Series", …). */
    fun getCategoryId(category: Any?): String? = category.categoryKey()

    fun getCategoryName(category: Any?): String? = category.categoryTitle()

    /** Recently Watched gathers items from every category, locked ones too: there a locked item asks first. */
    fun isRestrictedCategory(categoryKey: String?): Boolean = categoryKey == "Recently Watched"

    /** The film or series is under parental control. */
    fun isRestricted(item: BaseModel): Boolean =
        (item as? VodModel)?.parental_control ?: (item as? SeriesModel)?.parental_control ?: false
}

/** The films screen's name for [ContentUtils.isRestrictedCategory]: the gathered "Recently Watched", where a locked film asks for the PIN. */
fun String.isRecentlyWatched(): Boolean = ContentUtils.isRestrictedCategory(this)

/** The films screen's name for [ContentUtils.isRestricted]: the film is under parental control (locked with its category). */
fun BaseModel.isMovie(): Boolean = ContentUtils.isRestricted(this)

/** The category dialogs' names for the fixed categories and the key a category is hidden by. */
object CategoryUtils {
    private val DEFAULT_CATEGORIES = setOf("Recently Added", "All Movies", "All Series", "Recently Watched", "Favourites")

    fun isDefaultCategory(categoryKey: String?): Boolean = categoryKey == null || categoryKey in DEFAULT_CATEGORIES

    fun getCategoryKey(category: CategoryModel): String? = category.categoryId
}

/** The dimension readers under the series screen's name. */
typealias DimenUtils = ResourceUtils

/** The films/series grids: a column grid on phones, a leanback grid on TV. */
object ViewUtils {
    fun setupRecyclerView(list: RecyclerView, columns: Int) {
        list.layoutManager = GridLayoutManager(list.context, columns)
    }

    fun setupVerticalGridView(grid: VerticalGridView, columns: Int) = grid.setVerticalGrid(columns)

    /** [PreviewLoader.loadImage] under the series screen's name. */
    fun loadImage(view: ImageView, url: String, placeholder: Int) = PreviewLoader().loadImage(view, url, placeholder)

    /** Rebinds [position] with [payload] once the grid is laid out (the card adapters: 20 reports focus, 30 takes it). */
    fun animateItems(adapter: RecyclerView.Adapter<*>?, position: Int, payload: Int) = adapter.notifyItemChangedDelayed(position, payload)
}

/** The series and films grids' card adapter. */
typealias SeriesAdapter = MovieAdapter

typealias ChildSelectedListener = OnChildViewHolderSelectedListener

/** The grids scroll with an ease-out. */
typealias ScrollInterpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator

/** A category dialog's list: one column. */
fun VerticalGridView.configureGrid() = setVerticalGrid(1)

/** The series category dialog shows the same layout (dialog_category) as the live and film ones. */
typealias DialogSeriesCategoryBinding = DialogLiveTvCategoryBinding
