package io.nn.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel

/** The id under which a live category's channels are stored (LiveChannelModel.category_id). */
object CategoryIdHelper {
    fun categoryKey(category: CategoryModel): String? = category.categoryId
}

/** [categoryKey][CategoryIdHelper.categoryKey] of a picked category; null for anything else. */
fun getCategoryId(any: Any): String? = (any as? CategoryModel)?.let(CategoryIdHelper::categoryKey)
