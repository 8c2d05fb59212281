package io.nn.neun

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

/**
 * The series DAO (PSDatabase.seriesDao()).
 */
@Dao
interface DatabaseProvider {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSeriesList(series: List<SeriesModel>)

    @Query("SELECT COUNT(*) FROM SeriesModel WHERE connectionId = :connectionId")
    fun count(connectionId: Long): Long

    /** Removes a connection's series before a fetch stores the provider's new list. */
    @Query("DELETE FROM SeriesModel WHERE connectionId = :connectionId")
    fun deleteByConnection(connectionId: Long)
}
