package io.nn.neun

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Transaction
import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import com.dorvobex.purplesdk.sdknums.PSStreamType

/** Newest watch first (last_watch_at is epoch ms as text). */
private const val LAST_WATCHED_FIRST = " ORDER BY IFNULL(CAST(last_watch_at AS INTEGER), 0) DESC"

/**
 * Watch history, one row per watched stream of a connection. Keeps the database it belongs to in
 * [db] (WatchHistoryLoader queries it directly).
 */
@Dao
abstract class HistoryDao(val db: RoomDatabase) {

    @Query("SELECT * FROM HistoryModel WHERE connectionId = :connectionId AND stream_type = :type" + LAST_WATCHED_FIRST)
    abstract fun getByType(connectionId: Long, type: PSStreamType): List<HistoryModel>

    @Query("DELETE FROM HistoryModel WHERE connectionId = :connectionId AND stream_type = :type")
    abstract fun deleteByType(connectionId: Long, type: PSStreamType)

    @Query("SELECT * FROM HistoryModel WHERE connectionId = :connectionId AND stream_id = :streamId" + LAST_WATCHED_FIRST + " LIMIT 1")
    abstract fun getByStreamId(connectionId: Long, streamId: String): HistoryModel?

    /** The most recently watched episode of a series. */
    @Query("SELECT * FROM HistoryModel WHERE connectionId = :connectionId AND series_id = :seriesId" + LAST_WATCHED_FIRST + " LIMIT 1")
    abstract fun getLastBySeriesId(connectionId: Long, seriesId: String): HistoryModel?

    @Query(
        "SELECT * FROM HistoryModel WHERE connectionId = :connectionId AND stream_type = :type" +
                " AND stream_id IS :streamId LIMIT 1"
    )
    abstract fun find(connectionId: Long, type: PSStreamType, streamId: String?): HistoryModel?

    @Query("DELETE FROM HistoryModel WHERE connectionId = :connectionId AND stream_type = :type AND stream_id = :streamId")
    abstract fun delete(connectionId: Long, type: PSStreamType, streamId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(model: HistoryModel): Long

    /**
     * Stores [model] as the one row of its stream: an earlier row of the same connection, type
     * and stream is replaced, keeping its uid and first_watch_at.
     */
    @Transaction
    open fun save(model: HistoryModel) {
        find(model.connectionId, model.stream_type, model.stream_id)?.let { old ->
            model.uid = old.uid
            model.first_watch_at = old.first_watch_at ?: model.first_watch_at
        }
        insert(model)
    }
}
