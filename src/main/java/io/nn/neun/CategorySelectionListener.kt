package io.nn.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel

/** Told what the live TV category picker chose: a category ([onItemSelected]) or a country. */
interface CategorySelectionListener {
    fun onItemSelected(any: Any)

    fun onCategoryChanged(model: CategoryModel?)
}

/** The TV guide's name for [CategorySelectionListener]. */
typealias CategorySelectListener = CategorySelectionListener

/** The live TV picker's name for [CategoryAdapter]. */
typealias LiveTvCategoryAdapter = CategoryAdapter
