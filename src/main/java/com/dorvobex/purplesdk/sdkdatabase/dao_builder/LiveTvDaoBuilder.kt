/*
 * Wraps the live-channel DAO for the connection this builder belongs to. Nearly every method goes
 * through the private search or count helpers, which add connectionId, turn null search text into
 * "", invert isHidden and reduce sortOption to one recently-added flag. Most methods pass that DAO
 * call and the callback to the inherited query. The ScopeOff methods run the call and the callback
 * on the caller's thread before returning. List methods have Count twins with the same filters
 * minus sorting, and Page twins that add limit and offset.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.LiveChannelWithEpg
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import com.dorvobex.purplesdk.sdknums.PSStreamType
import kotlinx.coroutines.CoroutineScope

/**
 * Live channels (PSDatabase.liveTv()). [isHidden] leaves out hidden channels and channels of
 * hidden categories, [isShowCatchUp] keeps only channels with an archive, [filterContent] leaves
 * out parental-controlled and adult channels; [searchText] matches part of the name.
 */
class LiveTvDaoBuilder(scope: CoroutineScope, psDatabase: PSDatabase, connectionModel: ConnectionInfoModel) :
    DaoBuilder(scope, psDatabase, connectionModel) {

    /**
     * A getter, so each use asks psDatabase for the DAO again instead of keeping one in a field.
     */
    private val dao get() = psDatabase.liveChannelDao()

    /**
     * The DAO takes the opposite of isHidden, so the default isHidden = true passes false. Only
     * RECENTLY_ADDED changes the order, so null or any other option gives the same default order.
     * Callers that want the whole list leave limit at -1 and offset at 0.
     */
    private fun search(
        categoryId: String?, favouriteOnly: Boolean, searchText: String?, sortOption: PSSortOption?,
        isHidden: Boolean, isShowCatchUp: Boolean, filterContent: Boolean, limit: Int = -1, offset: Int = 0
    ) = dao.search(
        connectionId, categoryId, favouriteOnly, searchText.orEmpty(), !isHidden, isShowCatchUp, filterContent,
        sortOption == PSSortOption.RECENTLY_ADDED, limit, offset
    )

    /**
     * Passes the filters in the same order and with the same inversion as search, but without sort
     * or paging, since order does not change a count.
     */
    private fun count(
        categoryId: String?, favouriteOnly: Boolean, searchText: String?, isHidden: Boolean,
        isShowCatchUp: Boolean, filterContent: Boolean
    ) = dao.searchCount(connectionId, categoryId, favouriteOnly, searchText.orEmpty(), !isHidden, isShowCatchUp, filterContent)

    /**
     * Category null and favouriteOnly false: the whole connection, filtered only by the flags
     * given.
     */
    fun searchAndSort(
        searchText: String? = null, sortOption: PSSortOption? = null, isHidden: Boolean = true,
        isShowCatchUp: Boolean = false, filterContent: Boolean = false, callback: (List<LiveChannelModel>?) -> Unit
    ) = query({ search(null, false, searchText, sortOption, isHidden, isShowCatchUp, filterContent) }, callback)

    fun searchAndSortCount(
        searchText: String? = null, isHidden: Boolean = true, isShowCatchUp: Boolean = false,
        filterContent: Boolean = false, callback: (Long?) -> Unit
    ) = query({ count(null, false, searchText, isHidden, isShowCatchUp, filterContent) }, callback)

    /** One page: [limit] channels from [offset]. */
    fun searchAndSortPage(
        limit: Int, offset: Int, searchText: String? = null, sortOption: PSSortOption? = null,
        isHidden: Boolean = true, isShowCatchUp: Boolean = false, filterContent: Boolean = false,
        callback: (List<LiveChannelModel>?) -> Unit
    ) = query({ search(null, false, searchText, sortOption, isHidden, isShowCatchUp, filterContent, limit, offset) }, callback)

    fun searchAndSortByCategory(
        categoryId: String, searchText: String? = null, sortOption: PSSortOption? = null, isHidden: Boolean = true,
        isShowCatchUp: Boolean = false, filterContent: Boolean = false, callback: (List<LiveChannelModel>?) -> Unit
    ) = query({ search(categoryId, false, searchText, sortOption, isHidden, isShowCatchUp, filterContent) }, callback)

    /** One page of a category: [limit] channels from [offset]. */
    fun searchAndSortByCategoryPage(
        categoryId: String, limit: Int, offset: Int, searchText: String? = null, sortOption: PSSortOption? = null,
        isHidden: Boolean = true, isShowCatchUp: Boolean = false, filterContent: Boolean = false,
        callback: (List<LiveChannelModel>?) -> Unit
    ) = query({ search(categoryId, false, searchText, sortOption, isHidden, isShowCatchUp, filterContent, limit, offset) }, callback)

    fun searchAndSortByCategoryCount(
        categoryId: String, searchText: String? = null, isHidden: Boolean = true, isShowCatchUp: Boolean = false,
        filterContent: Boolean = false, callback: (Long?) -> Unit
    ) = query({ count(categoryId, false, searchText, isHidden, isShowCatchUp, filterContent) }, callback)

    /**
     * favouriteOnly true is the only difference from searchAndSort.
     */
    fun searchAndSortByFavorite(
        searchText: String? = null, sortOption: PSSortOption? = null, isHidden: Boolean = true,
        isShowCatchUp: Boolean = false, filterContent: Boolean = false, callback: (List<LiveChannelModel>?) -> Unit
    ) = query({ search(null, true, searchText, sortOption, isHidden, isShowCatchUp, filterContent) }, callback)

    fun searchAndSortByFavoriteCount(
        searchText: String? = null, isHidden: Boolean = true, isShowCatchUp: Boolean = false,
        filterContent: Boolean = false, callback: (Long?) -> Unit
    ) = query({ count(null, true, searchText, isHidden, isShowCatchUp, filterContent) }, callback)

    /** The [limit] newest channels, newest first. */
    fun getRecentlyAdded(limit: Int, isShowCatchUp: Boolean, isHidden: Boolean, callback: (List<LiveChannelModel>?) -> Unit) =
        query({ search(null, false, null, PSSortOption.RECENTLY_ADDED, isHidden, isShowCatchUp, false, limit) }, callback)

    /**
     * Runs on the caller's thread with fixed filters: hidden rows left out (true, passed on as
     * false) and no catch-up or content filter, so it matches getRecentlyAdded(limit, false,
     * true).
     */
    fun getRecentlyAddedScopeOff(limit: Int, callback: (List<LiveChannelModel>?) -> Unit) =
        callback(search(null, false, null, PSSortOption.RECENTLY_ADDED, true, false, false, limit))

    /**
     * The third argument true is what the ScopeOff variant passes for isHidden = false.
     */
    fun getLiveTvByStreamId(streamId: String, callback: (LiveChannelModel?) -> Unit) =
        query({ dao.getByStreamId(connectionId, streamId, true) }, callback)

    /**
     * Calls the DAO and the callback on the caller's thread; isHidden true passes false to the
     * DAO.
     */
    fun getLiveTvByStreamIdScopeOff(streamId: String, isHidden: Boolean, callback: (LiveChannelModel?) -> Unit) =
        callback(dao.getByStreamId(connectionId, streamId, !isHidden))

    /** Whether the category holds a channel with a guide id. */
    fun isEpgCategory(categoryId: String, isHidden: Boolean, callback: (Boolean) -> Unit) =
        query({ dao.hasEpgChannel(connectionId, categoryId, !isHidden) }, callback)

    /** The category's channels that have a guide id, each with its guide slots. */
    fun searchCategoryChannelEPGAllChannels(categoryId: String, callback: (List<LiveChannelWithEpg>?) -> Unit) =
        query({
            // One transaction, so the channel list and every channel's guide slots are read from
            // the same database state; this makes one epgDao call per channel with a guide id.
            psDatabase.runInTransaction<List<LiveChannelWithEpg>> {
                // Fixed filters: hidden rows left out, no search text, default order, no limit.
                // The filter below drops null or empty guide ids, which is what the !! in the map
                // relies on.
                search(categoryId, false, null, null, true, false, false)
                    .filter { !it.epg_channel_id.isNullOrEmpty() }
                    .map { LiveChannelWithEpg(it, psDatabase.epgDao().getByChannel(connectionId, it.epg_channel_id!!)) }
            }
        }, callback)

    /** Hides (or shows again) a live category and so its channels. */
    fun updateHidden(categoryId: String, hidden: Boolean, callback: () -> Unit) =
        query({ psDatabase.categoryDao().updateHidden(connectionId, PSStreamType.LIVE, categoryId, hidden) }) { callback() }
}
