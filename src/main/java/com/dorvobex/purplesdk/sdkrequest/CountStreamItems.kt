/*
 * Counts the live, VOD or series rows that belong to the active connection's uid and passes the
 * number to a callback through launchOnMain.
 */
package com.dorvobex.purplesdk.sdkrequest

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdknums.PSStreamType

internal suspend fun PSDbRequest.countStreamItems(
    streamType: PSStreamType, callBack: (Long) -> Unit
) {

    // Any other stream type yields 0 without a database query.
    val count = when (streamType) {
        PSStreamType.LIVE -> {
         psDatabase.liveChannelDao().count(psData.connectionInfoModel.uid)
        }
        PSStreamType.VOD -> {
        psDatabase.vodDao().count(psData.connectionInfoModel.uid)
        }
        PSStreamType.SERIES -> {
            psDatabase.seriesDao().count(psData.connectionInfoModel.uid)

        }
        else -> 0L
    }
    launchOnMain { callBack(count) }
}
