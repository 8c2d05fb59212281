/*
 * Shows a list of categories in one of three settings modes and passes taps back to the caller.
 * The mode given at construction decides what each row's mark means and whether a tap also records
 * a new default. The only state that changes is defaultName, which taps in default mode overwrite.
 * New lists are compared row by row through the Diff callback below.
 */
package io.nn.neun

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel

/**
 * The category settings page's rows: each category's name with its mark ticked when it is the
 * default live category ([CategoryType.DEFAULT_SELECTION], chosen by name), hidden, or locked.
 * A tap hands the category to [onClick]; choosing a default saves it first
 * (PreferenceKey.KEY_DEFAULT_CATEGORY_LIVE_TV).
 */
class HiddenCategoryAdapter(
    private val type: CategoryType,
    private var defaultName: String?,
    private val onClick: (CategoryModel) -> Unit
) : ListAdapter<CategoryModel, HiddenCategoryAdapter.HiddenCategoryHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HiddenCategoryHolder =
        HiddenCategoryHolder(HiddenCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: HiddenCategoryHolder, position: Int) {
        val category = getItem(position)
        holder.binding.txtPCCategoryName.text = category.categoryName
        // The mark is shown through the image's selected state. A when over every CategoryType
        // value needs no else branch, so adding a type stops this from compiling until the new
        // type is handled.
        holder.binding.imgPCLock.isSelected = when (type) {
            // Matches by name only, so when defaultName is "News", every row named News shows as
            // the default.
            CategoryType.DEFAULT_SELECTION -> category.categoryName == defaultName
            CategoryType.HIDDEN -> category.hidden
            CategoryType.PARENTAL -> category.parental_control
        }
        holder.binding.clRootRowHidden.setOnClickListener {
            // The default is saved and defaultName updated before onClick runs, so the callback
            // already sees the new default stored.
            if (type == CategoryType.DEFAULT_SELECTION) {
                AppDeviceHolder.saveCategory(PreferenceKey.KEY_DEFAULT_CATEGORY_LIVE_TV, category)
                defaultName = category.categoryName
            }
            onClick(category)
        }
    }

    class HiddenCategoryHolder(val binding: HiddenCategoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    private object Diff : DiffUtil.ItemCallback<CategoryModel>() {
        /**
         * Rows count as the same item only when both uid and name match, so a renamed category is
         * treated as one removed and one added rather than as a change.
         */
        override fun areItemsTheSame(oldItem: CategoryModel, newItem: CategoryModel) =
            oldItem.uid == newItem.uid && oldItem.categoryName == newItem.categoryName

        /**
         * Equality of the two CategoryModel objects decides whether a kept row is rebound.
         */
        override fun areContentsTheSame(oldItem: CategoryModel, newItem: CategoryModel) = oldItem == newItem
    }
}
