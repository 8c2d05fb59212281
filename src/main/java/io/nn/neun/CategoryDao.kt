package io.nn.neun

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSStreamType

@Dao
interface CategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategories(categories: List<CategoryModel>)

    /**
     * Categories of one kind of a connection, in provider order (reversed with [isDesc]).
     * Hidden categories are left out unless [showHidden]; with [catchupOnly] only catch-up
     * categories are kept.
     */
    @Query(
        "SELECT * FROM CategoryModel WHERE connectionId = :connectionId AND streamType = :streamType" +
                " AND (:showHidden OR hidden = 0) AND (NOT :catchupOnly OR isCatchupCategory = 1)" +
                " ORDER BY CASE WHEN :isDesc THEN -categoryIndex ELSE categoryIndex END"
    )
    fun getAllCategory(
        connectionId: Long,
        streamType: PSStreamType,
        showHidden: Boolean,
        catchupOnly: Boolean,
        isDesc: Boolean
    ): List<CategoryModel>

    @Query("UPDATE CategoryModel SET hidden = :hidden WHERE uid = :uid")
    fun updateHidden(uid: Long, hidden: Boolean)

    /** Removes a connection's categories of one kind before a fetch stores the new ones. */
    @Query("DELETE FROM CategoryModel WHERE connectionId = :connectionId AND streamType = :streamType")
    fun deleteByConnection(connectionId: Long, streamType: PSStreamType)
}
