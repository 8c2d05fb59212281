package io.nn.neun

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription

@Dao
interface EpgDescriptionDao {

    @Query("SELECT COUNT(*) FROM EPGModelDescription WHERE connectionId = :connectionId")
    fun count(connectionId: Long): Long

    /** Programmes of one guide channel by start time. */
    @Query(
        "SELECT * FROM EPGModelDescription WHERE connectionId = :connectionId AND epg_channel_id = :epgChannelId" +
                " ORDER BY start_time"
    )
    fun getByChannel(connectionId: Long, epgChannelId: String?): List<EPGModelDescription>

    /** Programmes of one guide channel that overlap [start, end) (epoch ms), by start time. */
    @Query(
        "SELECT * FROM EPGModelDescription WHERE connectionId = :connectionId AND epg_channel_id = :epgChannelId" +
                " AND start_time < :end AND end_time > :start ORDER BY start_time"
    )
    fun getInWindow(connectionId: Long, epgChannelId: String?, start: Long, end: Long): List<EPGModelDescription>

    /** The days (whole days since the epoch, after adding [zoneOffset] ms) on which a programme starts, ascending. */
    @Query(
        "SELECT DISTINCT (start_time + :zoneOffset) / 86400000 FROM EPGModelDescription" +
                " WHERE connectionId = :connectionId ORDER BY 1"
    )
    fun getStartDays(connectionId: Long, zoneOffset: Long): List<Long>

    @Insert
    fun insertEpg(programmes: List<EPGModelDescription>)

    /** Removes a connection's programmes before a fetch stores the new guide. */
    @Query("DELETE FROM EPGModelDescription WHERE connectionId = :connectionId")
    fun deleteByConnection(connectionId: Long)
}
