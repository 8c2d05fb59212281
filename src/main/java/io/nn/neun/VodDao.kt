package io.nn.neun

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

@Dao
interface VodDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVodList(films: List<VodModel>)

    @Query("SELECT COUNT(*) FROM VodModel WHERE connectionId = :connectionId")
    fun count(connectionId: Long): Long

    /**
     * Favourite films of one connection, newest added first; hidden ones are left out.
     */
    @Query(
        "SELECT * FROM VodModel WHERE connectionId = :connectionId AND favourite = 1" +
                " AND hidden = 0 ORDER BY added DESC"
    )
    fun searchAndSortByFavorite(connectionId: Long): List<VodModel>

    /** Removes a connection's films before a fetch stores the provider's new list. */
    @Query("DELETE FROM VodModel WHERE connectionId = :connectionId")
    fun deleteByConnection(connectionId: Long)
}
