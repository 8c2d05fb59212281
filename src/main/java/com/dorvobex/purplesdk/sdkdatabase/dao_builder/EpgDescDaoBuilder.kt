package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Guide programmes with their descriptions (PSDatabase.epgDesc()); times are epoch ms.
 */
class EpgDescDaoBuilder(scope: CoroutineScope, psDatabase: PSDatabase, connectionModel: ConnectionInfoModel) :
    DaoBuilder(scope, psDatabase, connectionModel) {

    private val dao get() = psDatabase.epgDescriptionDao()

    /** Every programme of a guide channel by start time. */
    fun getEPGById(epgChannelId: String?, callback: (List<EPGModelDescription>?) -> Unit) =
        query({ dao.getByChannel(connectionId, epgChannelId) }, callback)

    /** The programmes of a guide channel that overlap [startMillis, endMillis), by start time. */
    fun getEPGByIdUsingTime(
        epgChannelId: String?, startMillis: Long, endMillis: Long, callback: (List<EPGModelDescription>) -> Unit
    ) = query({ dao.getInWindow(connectionId, epgChannelId, startMillis, endMillis) }, callback)

    /** The days on which a programme starts, in this device's time zone, as "dd-MMMM-yyyy" (English month names). */
    fun getAvailableEpgDates(callback: (List<String>?) -> Unit) = query({
        // Day numbers are counted in local time, so the day's UTC date is the local date.
        val format = SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
        dao.getStartDays(connectionId, TimeZone.getDefault().getOffset(System.currentTimeMillis()).toLong())
            .map { day -> format.format(day * DAY_MILLIS) }
    }, callback)

    private companion object {
        const val DAY_MILLIS = 86_400_000L
    }
}
