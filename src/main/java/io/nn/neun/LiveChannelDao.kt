package io.nn.neun

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel

/**
 * Rows of one connection: [categoryId] null means every category; with [favouriteOnly] only
 * favourites; the name contains [search] (case-insensitive, "" matches all); hidden channels and
 * channels of hidden categories are left out unless [showHidden]; with [catchupOnly] only channels
 * with an archive (tv_archive = "1"); with [filterContent] parental-controlled and adult channels
 * are left out.
 */
private const val CHANNEL_FILTER = " WHERE connectionId = :connectionId" +
        " AND (:categoryId IS NULL OR category_id = :categoryId) AND (NOT :favouriteOnly OR favourite = 1)" +
        " AND (:search = '' OR name LIKE '%' || :search || '%')" +
        " AND (:showHidden OR (hidden = 0 AND NOT EXISTS (SELECT 1 FROM CategoryModel c" +
        " WHERE c.connectionId = :connectionId AND c.streamType = 'LIVE' AND c.hidden = 1" +
        " AND c.categoryId = LiveChannelModel.category_id)))" +
        " AND (NOT :catchupOnly OR tv_archive = '1')" +
        " AND (NOT :filterContent OR (parental_control = 0 AND is_adult = 0))"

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
     * The channels [CHANNEL_FILTER] keeps, in provider order (newest added first with
     * [recentFirst]); [limit] -1 means no limit.
     */
    @Query(
        "SELECT * FROM LiveChannelModel" + CHANNEL_FILTER +
                " ORDER BY CASE WHEN :recentFirst THEN -IFNULL(CAST(added AS INTEGER), 0) ELSE num END" +
                " LIMIT :limit OFFSET :offset"
    )
    fun search(
        connectionId: Long,
        categoryId: String?,
        favouriteOnly: Boolean,
        search: String,
        showHidden: Boolean,
        catchupOnly: Boolean,
        filterContent: Boolean,
        recentFirst: Boolean,
        limit: Int,
        offset: Int
    ): List<LiveChannelModel>

    /** How many channels [CHANNEL_FILTER] keeps. */
    @Query("SELECT COUNT(*) FROM LiveChannelModel" + CHANNEL_FILTER)
    fun searchCount(
        connectionId: Long,
        categoryId: String?,
        favouriteOnly: Boolean,
        search: String,
        showHidden: Boolean,
        catchupOnly: Boolean,
        filterContent: Boolean
    ): Long

    @Query(
        "SELECT * FROM LiveChannelModel WHERE connectionId = :connectionId AND stream_id = :streamId" +
                " AND (:showHidden OR hidden = 0) LIMIT 1"
    )
    fun getByStreamId(connectionId: Long, streamId: String, showHidden: Boolean): LiveChannelModel?

    /**
     * Whether the category holds a channel with a guide id.
     */
    @Query(
        "SELECT EXISTS(SELECT 1 FROM LiveChannelModel WHERE connectionId = :connectionId" +
                " AND category_id = :categoryId AND epg_channel_id <> '' AND (:showHidden OR hidden = 0))"
    )
    fun hasEpgChannel(connectionId: Long, categoryId: String, showHidden: Boolean): Boolean

    /** Removes a connection's channels before a fetch stores the provider's new list. */
    @Query("DELETE FROM LiveChannelModel WHERE connectionId = :connectionId")
    fun deleteByConnection(connectionId: Long)

    /** Every channel of a connection, for a fetch to carry the user's flags over to the new list. */
    @Query("SELECT * FROM LiveChannelModel WHERE connectionId = :connectionId")
    fun getAll(connectionId: Long): List<LiveChannelModel>

    /** Locks (or unlocks) the channels of a category with it. */
    @Query("UPDATE LiveChannelModel SET parental_control = :locked WHERE connectionId = :connectionId AND category_id = :categoryId")
    fun updateParentalControl(connectionId: Long, categoryId: String, locked: Boolean)
}
