package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import kotlinx.coroutines.CoroutineScope

/**
 * Categories (PSDatabase.category()). [isHidden] leaves out hidden categories, [isShowCatchUp]
 * keeps only catch-up categories; [appCountry] groups by the country of the category id instead
 * of the category name.
 */
class CategoryDaoBuilder(scope: CoroutineScope, psDatabase: PSDatabase, connectionModel: ConnectionInfoModel) :
    DaoBuilder(scope, psDatabase, connectionModel) {

    private val dao get() = psDatabase.categoryDao()

    /** In provider order (reversed with [isDesc]); [filterContent] leaves out parental-controlled ones. */
    fun getAllCategory(
        streamType: PSStreamType, isHidden: Boolean = true, isDesc: Boolean = false, isShowCatchUp: Boolean = false,
        filterContent: Boolean = false, callback: (List<CategoryModel>?) -> Unit
    ) = query({ dao.getAllCategory(connectionId, streamType, !isHidden, isShowCatchUp, filterContent, isDesc) }, callback)

    /** The categories of one [country]. */
    fun getCategoryByCountry(
        streamType: PSStreamType, country: String, isHidden: Boolean = true, appCountry: Boolean = false,
        isShowCatchUp: Boolean = false, callback: (List<CategoryModel>?) -> Unit
    ) = query({ dao.getByCountry(connectionId, streamType, country, appCountry, !isHidden, isShowCatchUp) }, callback)

    /** One category per country: the country list. */
    fun getCategoryGroupByStreamType(
        streamType: PSStreamType, isHidden: Boolean = true, appCountry: Boolean = false, isShowCatchUp: Boolean = false,
        callback: (List<CategoryModel>?) -> Unit
    ) = query({ dao.getCountries(connectionId, streamType, appCountry, !isHidden, isShowCatchUp) }, callback)

    /** Hides [category] from its section's lists, or lists it again. */
    fun setHidden(category: CategoryModel, hidden: Boolean, callback: () -> Unit) = query({
        dao.updateHidden(connectionId, category.streamType, category.categoryId.orEmpty(), hidden)
    }) { callback() }

    /** Locks [category] behind the parental PIN, or unlocks it. */
    fun setParentalControl(category: CategoryModel, locked: Boolean, callback: () -> Unit) = query({
        psDatabase.lockCategory(connectionId, category.streamType, category.categoryId.orEmpty(), locked)
    }) { callback() }

    /** Live categories with guide programmes for one of their channels. */
    fun getAllCategoriesWithEpgChannel(isHidden: Boolean, callback: (List<CategoryModel>?) -> Unit) =
        query({ dao.getWithEpgChannel(connectionId, !isHidden) }, callback)
}

/**
 * Locks a category (or unlocks it) together with its channels, films or series: the lists gathered
 * from every category ("All Channels", "Recently Watched", …) ask for the PIN by the item's own flag.
 */
internal fun PSDatabase.lockCategory(connectionId: Long, type: PSStreamType, categoryId: String, locked: Boolean) = runInTransaction {
    categoryDao().updateParentalControl(connectionId, type, categoryId, locked)
    when (type) {
        PSStreamType.LIVE -> liveChannelDao().updateParentalControl(connectionId, categoryId, locked)
        PSStreamType.VOD -> vodDao().updateParentalControl(connectionId, categoryId, locked)
        PSStreamType.SERIES -> seriesDao().updateParentalControl(connectionId, categoryId, locked)
        else -> Unit
    }
}
