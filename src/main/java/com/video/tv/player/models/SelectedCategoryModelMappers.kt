/*
 * Converts between the app's SelectedCategoryModel and the SDK's CategoryModel, copying all
 * fifteen fields in both directions; the JVM class that holds these functions is named
 * SelectedCategoryModelKt.
 */
@file:JvmName("SelectedCategoryModelKt")

package com.video.tv.player.models

import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel

/**
 * The arguments are positional, so their order must match CategoryModel's constructor parameters.
 */
fun SelectedCategoryModel.toCategoryModel(): CategoryModel{
    return CategoryModel(uid, connectionId, categoryIndex, categoryId, countryIndex,categoryName
        , streamType, countryName, countryCode, categoryImage, countryNameByCatId,
        countryCodeByCatId, parental_control, isCatchupCategory, hidden)
}

fun CategoryModel.toSelectedCategoryModel(): SelectedCategoryModel {
    return SelectedCategoryModel(uid, connectionId, categoryIndex, categoryId, countryIndex,categoryName
        , streamType, countryName, countryCode, categoryImage, countryNameByCatId,
        countryCodeByCatId, parental_control, isCatchupCategory, hidden)
}
