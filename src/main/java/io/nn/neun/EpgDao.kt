package io.nn.neun

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModel

@Dao
interface EpgDao {

    /** Guide slots of one guide channel by start time. */
    @Query("SELECT * FROM EPGModel WHERE connectionId = :connectionId AND epg_channel_id = :epgChannelId ORDER BY start_time")
    fun getByChannel(connectionId: Long, epgChannelId: String): List<EPGModel>

    @Insert
    fun insertEpg(slots: List<EPGModel>)

    /** Removes a connection's guide slots before a fetch stores the new guide. */
    @Query("DELETE FROM EPGModel WHERE connectionId = :connectionId")
    fun deleteByConnection(connectionId: Long)
}
