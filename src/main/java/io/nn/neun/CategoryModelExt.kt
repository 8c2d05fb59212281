package io.nn.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel

/** The provider's id of a stored category; null for the screens' fixed categories (Favourites …). */
fun CategoryModel.idOf(): String? = categoryId

/** True for a category id that names no stored category. */
fun String?.isEmptyId(): Boolean = isNullOrEmpty()
