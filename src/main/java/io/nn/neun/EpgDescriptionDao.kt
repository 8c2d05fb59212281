package io.nn.neun

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription

/**
 * No caller queries it yet.
 */
@Dao
interface EpgDescriptionDao {

    @Insert
    fun insertEpg(programmes: List<EPGModelDescription>)

    /** Removes a connection's programmes before a fetch stores the new guide. */
    @Query("DELETE FROM EPGModelDescription WHERE connectionId = :connectionId")
    fun deleteByConnection(connectionId: Long)
}
