package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import com.dorvobex.purplesdk.sdknums.PSStreamType
import kotlinx.coroutines.CoroutineScope

/**
 * Films (PSDatabase.vod()). Lists leave out hidden films and films of hidden categories;
 * [searchText] matches part of the name; they are in provider order, or by added time with
 * [sortViaNewAdded], reversed with [isDesc].
 */
class VodDaoBuilder(scope: CoroutineScope, psDatabase: PSDatabase, connectionModel: ConnectionInfoModel) :
    DaoBuilder(scope, psDatabase, connectionModel) {

    private val dao get() = psDatabase.vodDao()

    private fun search(
        categoryId: String?, favouriteOnly: Boolean, searchText: String?, sortViaNewAdded: PSSortOption?,
        isDesc: Boolean, limit: Int = -1, offset: Int = 0
    ) = dao.search(
        connectionId, categoryId, favouriteOnly, searchText.orEmpty(),
        sortViaNewAdded == PSSortOption.RECENTLY_ADDED, isDesc, limit, offset
    )

    fun searchAndSort(
        searchText: String? = null, sortViaNewAdded: PSSortOption? = null, isDesc: Boolean = false,
        callback: (List<VodModel>?) -> Unit
    ) = query({ search(null, false, searchText, sortViaNewAdded, isDesc) }, callback)

    fun searchAndSortCount(searchText: String? = null, callback: (Long?) -> Unit) =
        query({ dao.searchCount(connectionId, null, false, searchText.orEmpty()) }, callback)

    /** One page: [limit] films from [offset]. */
    fun searchAndSortPage(
        limit: Int, offset: Int, searchText: String? = null, sortViaNewAdded: PSSortOption? = null,
        isDesc: Boolean = false, callback: (List<VodModel>?) -> Unit
    ) = query({ search(null, false, searchText, sortViaNewAdded, isDesc, limit, offset) }, callback)

    fun searchAndSortByCategory(
        categoryId: String, searchText: String? = null, sortViaNewAdded: PSSortOption? = null,
        isDesc: Boolean = false, callback: (List<VodModel>?) -> Unit
    ) = query({ search(categoryId, false, searchText, sortViaNewAdded, isDesc) }, callback)

    fun searchAndSortByCategoryCount(categoryId: String, searchText: String? = null, callback: (Long?) -> Unit) =
        query({ dao.searchCount(connectionId, categoryId, false, searchText.orEmpty()) }, callback)

    fun searchAndSortByFavorite(
        searchText: String? = null, sortViaNewAdded: PSSortOption? = null, isDesc: Boolean = false,
        callback: (List<VodModel>?) -> Unit
    ) = query({ search(null, true, searchText, sortViaNewAdded, isDesc) }, callback)

    fun getFavoriteCount(callback: (Long?) -> Unit) =
        query({ dao.searchCount(connectionId, null, true, "") }, callback)

    /** The [amount] newest films (newest first with [isDesc]). */
    fun getRecentlyAdded(amount: Int, isDesc: Boolean = false, callback: (List<VodModel>?) -> Unit) =
        query({ search(null, false, null, PSSortOption.RECENTLY_ADDED, true, amount)?.let { if (isDesc) it else it.reversed() } }, callback)

    fun getRecentlyAddedScopeOff(amount: Int, callback: (List<VodModel>?) -> Unit) =
        callback(search(null, false, null, PSSortOption.RECENTLY_ADDED, true, amount))

    fun getMovieByStreamId(streamId: String, callback: (VodModel?) -> Unit) =
        query({ dao.getByStreamId(connectionId, streamId, true) }, callback)

    /** With [isHidden] a hidden film reads as missing. */
    fun getMovieByStreamIdScopeOff(streamId: String, isHidden: Boolean, callback: (VodModel?) -> Unit) =
        callback(dao.getByStreamId(connectionId, streamId, !isHidden))

    fun getMovieByName(name: String, callback: (VodModel?) -> Unit) =
        query({ dao.getByName(connectionId, name) }, callback)

    /** Marks the film [streamId] as a favourite or not. */
    fun updateFavourite(streamId: String, favourite: Boolean) = query({ dao.updateFavourite(connectionId, streamId, favourite) }) {}

    /** Stores the TMDB logo URL of the film row [uid]. */
    fun updateLogo(uid: Long, logo: String) = query({ dao.updateLogo(uid, logo) }) {}

    /** Hides (or shows again) a film category and so its films. */
    fun updateHidden(categoryId: String, hidden: Boolean, callback: () -> Unit) =
        query({ psDatabase.categoryDao().updateHidden(connectionId, PSStreamType.VOD, categoryId, hidden) }) { callback() }
}
