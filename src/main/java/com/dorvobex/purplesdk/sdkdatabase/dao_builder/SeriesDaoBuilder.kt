package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import com.dorvobex.purplesdk.sdknums.PSStreamType
import kotlinx.coroutines.CoroutineScope

/**
 * Series (PSDatabase.series()). Lists leave out hidden series and series of hidden categories.
 */
class SeriesDaoBuilder(scope: CoroutineScope, psDatabase: PSDatabase, connectionModel: ConnectionInfoModel) :
    DaoBuilder(scope, psDatabase, connectionModel) {

    private val dao get() = psDatabase.seriesDao()

    /** Favourite series whose name contains [searchText], in provider order or by last change with [sortViaNewAdded], reversed with [isDesc]. */
    fun searchAndSortByFavorite(
        searchText: String? = null, sortViaNewAdded: PSSortOption? = null, isDesc: Boolean = false,
        callback: (List<SeriesModel>?) -> Unit
    ) = query({
        dao.search(connectionId, true, searchText.orEmpty(), sortViaNewAdded == PSSortOption.RECENTLY_ADDED, isDesc, -1)
    }, callback)

    /** All series whose name contains [searchText], in provider order. */
    fun searchAndSort(searchText: String? = null, callback: (List<SeriesModel>?) -> Unit) =
        query({ dao.search(connectionId, false, searchText.orEmpty(), false, false, -1) }, callback)

    /** The [amount] most recently changed series, newest first. */
    fun getRecentlyAddedScopeOff(amount: Int, callback: (List<SeriesModel>?) -> Unit) =
        callback(dao.search(connectionId, false, "", true, true, amount))

    fun getSeriesBySeriesId(seriesId: String, callback: (SeriesModel?) -> Unit) =
        query({ dao.getBySeriesId(connectionId, seriesId, true) }, callback)

    /** With [isHidden] a hidden series reads as missing. */
    fun getSeriesBySeriesIdScopeOff(seriesId: String, isHidden: Boolean, callback: (SeriesModel?) -> Unit) =
        callback(dao.getBySeriesId(connectionId, seriesId, !isHidden))

    fun getSeriesByName(name: String, callback: (SeriesModel?) -> Unit) =
        query({ dao.getByName(connectionId, name) }, callback)

    /** A page of the series of [categoryId] (null: all), favourites only with [favouriteOnly], of [genre] ("" any), newest change first. */
    fun searchPage(
        categoryId: String?, favouriteOnly: Boolean, genre: String, limit: Int, offset: Int,
        callback: (List<SeriesModel>?) -> Unit
    ) = query({ dao.searchPage(connectionId, categoryId, favouriteOnly, genre, limit, offset) }, callback)

    fun searchCount(categoryId: String?, favouriteOnly: Boolean, genre: String, callback: (Long?) -> Unit) =
        query({ dao.searchCount(connectionId, categoryId, favouriteOnly, genre) }, callback)

    /** Every genre of the stored series, once each, in alphabetical order. */
    fun getGenres(callback: (List<String>) -> Unit) =
        query({ dao.genres(connectionId).flatMap { it.split(",") }.map { it.trim() }.filter { it.isNotEmpty() }.distinct().sorted() }, callback)

    /** Marks the series [seriesId] as a favourite or not. */
    fun updateFavourite(seriesId: String, favourite: Boolean) = query({ dao.updateFavourite(connectionId, seriesId, favourite) }) {}

    /** Stores the TMDB logo URL of the series row [uid]. */
    fun updateLogo(uid: Long, logo: String) = query({ dao.updateLogo(uid, logo) }) {}

    /** Hides (or shows again) a series category and so its series. */
    fun updateHidden(categoryId: String, hidden: Boolean, callback: () -> Unit) =
        query({ psDatabase.categoryDao().updateHidden(connectionId, PSStreamType.SERIES, categoryId, hidden) }) { callback() }
}
