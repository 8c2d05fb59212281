package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.dorvobex.purplesdk.sdknums.PSStreamType

/**
 * One category of a connection. Parameter order is the one SelectedCategoryModel mirrors
 * positionally.
 */
@Entity
data class CategoryModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var connectionId: Long = 0,
    var categoryIndex: Int = 0,
    var categoryId: String? = null,
    var countryIndex: Int = 0,
    var categoryName: String? = null,
    var streamType: PSStreamType = PSStreamType.DEFAULT,
    var countryName: String? = null,
    var countryCode: String? = null,
    var categoryImage: String? = null,
    var countryNameByCatId: String? = null,
    var countryCodeByCatId: String? = null,
    var parental_control: Boolean = false,
    var isCatchupCategory: Boolean = false,
    var hidden: Boolean = false
) {
    /**
     * A pseudo-category the screens add by name ("All Channels", "Favourites", …; the country
     * list's "ALL" and "OTHER", hence the name as its country too); never stored.
     */
    @Ignore
    constructor(categoryName: String?, streamType: PSStreamType) :
            this(categoryName = categoryName, streamType = streamType, uid = 0, countryName = categoryName, countryNameByCatId = categoryName)
}
