package com.dorvobex.purplesdk.sdkrequest

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdknums.PSStreamType

internal suspend fun PSDbRequest.countStreamItems(
    streamType: PSStreamType, callBack: (Long) -> Unit
) {

    // Counts only rows for the current connection uid. Any other stream type reports zero.
    val count = when (streamType) {
        PSStreamType.LIVE -> {
         psDatabase.liveDatabase().count(psData.connectionInfo.uid)
        }
        PSStreamType.VOD -> {
        psDatabase.vodDatabase().count(psData.connectionInfo.uid)
        }
        PSStreamType.SERIES -> {
            psDatabase.seriesDatabase().count(psData.connectionInfo.uid)

        }
        else -> 0L
    }
    // The callback runs on the main thread after the query has finished.
    launchOnMain { callBack(count) }
}
