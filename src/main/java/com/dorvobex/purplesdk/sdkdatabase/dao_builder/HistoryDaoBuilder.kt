package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import kotlinx.coroutines.CoroutineScope

/**
 * Watch history (PSDatabase.history()), newest watch first.
 */
class HistoryDaoBuilder(scope: CoroutineScope, psDatabase: PSDatabase, connectionModel: ConnectionInfoModel) :
    DaoBuilder(scope, psDatabase, connectionModel) {

    private val dao get() = psDatabase.historyDao()

    fun getLastPlayedList(type: PSStreamType, callback: (List<HistoryModel>?) -> Unit) =
        query({ dao.getByType(connectionId, type) }, callback)

    fun clearHistoryByStream(type: PSStreamType) = query({ dao.deleteByType(connectionId, type) }) {}

    fun getHistoryByStreamId(streamId: String, callback: (HistoryModel?) -> Unit) =
        query({ dao.getByStreamId(connectionId, streamId) }, callback)

    /** Whether (and where) any episode of the series was watched: its latest history row. */
    fun getHistoryBySeriesId(seriesId: String, callback: (HistoryModel?) -> Unit) =
        query({ dao.getLastBySeriesId(connectionId, seriesId) }, callback)

    fun getHistoryBySeriesIdAndLastWatched(seriesId: String, callback: (HistoryModel?) -> Unit) =
        query({ dao.getLastBySeriesId(connectionId, seriesId) }, callback)

    /** Forgets the watch of [streamId]. */
    fun deleteHistory(type: PSStreamType, streamId: String) = query({ dao.delete(connectionId, type, streamId) }) {}

    /** Records a watch for the player: one row per stream, first_watch_at kept from the first watch. */
    fun saveHistory(model: HistoryModel) = query({ dao.save(model.apply { connectionId = this@HistoryDaoBuilder.connectionId }) }) {}
}
