package io.nn.neun

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/**
 * Films of one connection that are not hidden and whose category is not hidden: [categoryId] null
 * means every category; with [favouriteOnly] only favourites; the name contains [search]
 * (case-insensitive, "" matches all).
 */
private const val FILM_FILTER = " WHERE connectionId = :connectionId AND hidden = 0" +
        " AND NOT EXISTS (SELECT 1 FROM CategoryModel c WHERE c.connectionId = :connectionId" +
        " AND c.streamType = 'VOD' AND c.hidden = 1 AND c.categoryId = VodModel.category_id)" +
        " AND (:categoryId IS NULL OR category_id = :categoryId) AND (NOT :favouriteOnly OR favourite = 1)" +
        " AND (:search = '' OR name LIKE '%' || :search || '%')"

@Dao
interface VodDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVodList(films: List<VodModel>)

    @Query("SELECT COUNT(*) FROM VodModel WHERE connectionId = :connectionId")
    fun count(connectionId: Long): Long

    /**
     * The films [FILM_FILTER] keeps, in provider order or by added time with [byAdded], reversed
     * with [isDesc]; [limit] -1 means no limit.
     */
    @Query(
        "SELECT * FROM VodModel" + FILM_FILTER +
                " ORDER BY CASE WHEN :byAdded THEN IFNULL(CAST(added AS INTEGER), 0) ELSE num END *" +
                " CASE WHEN :isDesc THEN -1 ELSE 1 END LIMIT :limit OFFSET :offset"
    )
    fun search(
        connectionId: Long,
        categoryId: String?,
        favouriteOnly: Boolean,
        search: String,
        byAdded: Boolean,
        isDesc: Boolean,
        limit: Int,
        offset: Int
    ): List<VodModel>

    /** How many films [FILM_FILTER] keeps. */
    @Query("SELECT COUNT(*) FROM VodModel" + FILM_FILTER)
    fun searchCount(connectionId: Long, categoryId: String?, favouriteOnly: Boolean, search: String): Long

    @Query(
        "SELECT * FROM VodModel WHERE connectionId = :connectionId AND stream_id = :streamId" +
                " AND (:showHidden OR hidden = 0) LIMIT 1"
    )
    fun getByStreamId(connectionId: Long, streamId: String, showHidden: Boolean): VodModel?

    /** The film with exactly this name, ignoring case. */
    @Query("SELECT * FROM VodModel WHERE connectionId = :connectionId AND name = :name COLLATE NOCASE LIMIT 1")
    fun getByName(connectionId: Long, name: String): VodModel?

    /** Removes a connection's films before a fetch stores the provider's new list. */
    @Query("DELETE FROM VodModel WHERE connectionId = :connectionId")
    fun deleteByConnection(connectionId: Long)

    /** Every film of a connection, for a fetch to carry the user's flags over to the new list. */
    @Query("SELECT * FROM VodModel WHERE connectionId = :connectionId")
    fun getAll(connectionId: Long): List<VodModel>

    @Query("UPDATE VodModel SET favourite = :favourite WHERE connectionId = :connectionId AND stream_id = :streamId")
    fun updateFavourite(connectionId: Long, streamId: String, favourite: Boolean)

    @Query("UPDATE VodModel SET tmdb_logo = :logo WHERE uid = :uid")
    fun updateLogo(uid: Long, logo: String)

    /** Locks (or unlocks) the films of a category with it. */
    @Query("UPDATE VodModel SET parental_control = :locked WHERE connectionId = :connectionId AND category_id = :categoryId")
    fun updateParentalControl(connectionId: Long, categoryId: String, locked: Boolean)
}
