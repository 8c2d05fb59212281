package io.nn.neun

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdknums.PSStreamType

/**
 * When each kind of content of a connection was last fetched (the fetches record it).
 */
@Dao
interface RefreshDataDao {

    @Insert
    fun insertRefreshData(model: RefreshDataModel)

    /** Drops the old time of one kind of content before a fetch records the new one. */
    @Query("DELETE FROM RefreshDataModel WHERE connectionId = :connectionId AND streamType = :streamType")
    fun deleteRefreshData(connectionId: Long, streamType: PSStreamType)

    @Query("SELECT * FROM RefreshDataModel WHERE connectionId = :connectionId")
    fun getAll(connectionId: Long): List<RefreshDataModel>
}
