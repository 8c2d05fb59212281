package io.nn.neun

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel

@Dao
interface LiveChannelDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLiveChannels(channels: List<LiveChannelModel>)

    /**
     * Rows of one connection.
     */
    @Query("SELECT COUNT(*) FROM LiveChannelModel WHERE connectionId = :connectionId")
    fun count(connectionId: Long): Long

    /**
     * Channels of one category whose name contains [search] (case-insensitive, "" matches all),
     * in provider order. Hidden channels are left out unless [showHidden]; with [catchupOnly]
     * only channels with an archive (tv_archive = "1") are kept.
     */
    @Query(
        "SELECT * FROM LiveChannelModel WHERE connectionId = :connectionId" +
                " AND category_id = :categoryId AND name LIKE '%' || :search || '%'" +
                " AND (:showHidden OR hidden = 0) AND (NOT :catchupOnly OR tv_archive = '1')" +
                " ORDER BY num"
    )
    fun searchAndSortByCategory(
        connectionId: Long,
        categoryId: String,
        search: String,
        showHidden: Boolean,
        catchupOnly: Boolean
    ): List<LiveChannelModel>

    /** Removes a connection's channels before a fetch stores the provider's new list. */
    @Query("DELETE FROM LiveChannelModel WHERE connectionId = :connectionId")
    fun deleteByConnection(connectionId: Long)
}
