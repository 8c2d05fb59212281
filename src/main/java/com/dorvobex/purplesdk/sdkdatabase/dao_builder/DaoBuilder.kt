package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.google.gson.Gson
import io.nn.neun.AppDeviceHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Where the builders run their queries. */
internal val daoScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/** The signed-in connection, as the login saved it; a blank one (uid 0) before any login. */
internal fun currentConnection(): ConnectionInfoModel =
    AppDeviceHolder.getString("PS_KEY_CONNECTION_INFO_MODEL")
        ?.let { Gson().fromJson(it, ConnectionInfoModel::class.java) } ?: ConnectionInfoModel()

/**
 * Query helpers of one connection for the screens: each call runs its query on [scope] and hands
 * the result to its callback on the main thread; the *ScopeOff calls run on the caller's thread
 * and call back before they return.
 */
abstract class DaoBuilder(
    protected val scope: CoroutineScope,
    protected val psDatabase: PSDatabase,
    protected val connectionModel: ConnectionInfoModel
) {
    protected val connectionId get() = connectionModel.uid

    protected fun <T> query(block: () -> T, callback: (T) -> Unit) {
        scope.launch {
            val result = block()
            withContext(Dispatchers.Main) { callback(result) }
        }
    }
}

/** PSDatabase.isDataAvailable and refreshData. */
class CatalogueDaoBuilder(scope: CoroutineScope, psDatabase: PSDatabase, connectionModel: ConnectionInfoModel) :
    DaoBuilder(scope, psDatabase, connectionModel) {

    /** Whether the connection holds any rows of [type] (EPG: guide programmes). */
    fun isDataAvailable(type: PSStreamType, callback: (Boolean) -> Unit) = query({
        when (type) {
            PSStreamType.LIVE -> psDatabase.liveChannelDao().count(connectionId)
            PSStreamType.VOD -> psDatabase.vodDao().count(connectionId)
            PSStreamType.SERIES -> psDatabase.seriesDao().count(connectionId)
            PSStreamType.EPG -> psDatabase.epgDescriptionDao().count(connectionId)
            else -> 0L
        } > 0
    }, callback)

    /** When each kind of content was last fetched. */
    fun getRefreshData(callback: (List<RefreshDataModel>) -> Unit) =
        query({ psDatabase.refreshDataDao().getAll(connectionId) }, callback)
}
