package io.nn.neun

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

/**
 * Series of one connection that are not hidden and whose category is not hidden: [categoryId] null
 * means every category; with [favouriteOnly] only favourites; [genre] one of the series' genres
 * ("" matches all).
 */
private const val SERIES_FILTER = " WHERE connectionId = :connectionId AND hidden = 0" +
        " AND NOT EXISTS (SELECT 1 FROM CategoryModel c WHERE c.connectionId = :connectionId" +
        " AND c.streamType = 'SERIES' AND c.hidden = 1 AND c.categoryId = SeriesModel.category_id)" +
        " AND (:categoryId IS NULL OR category_id = :categoryId) AND (NOT :favouriteOnly OR favourite = 1)" +
        " AND (:genre = '' OR ',' || REPLACE(IFNULL(genre, ''), ', ', ',') || ',' LIKE '%,' || :genre || ',%')"

/**
 * The series DAO (PSDatabase.seriesDao()).
 */
@Dao
interface SeriesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSeriesList(series: List<SeriesModel>)

    @Query("SELECT COUNT(*) FROM SeriesModel WHERE connectionId = :connectionId")
    fun count(connectionId: Long): Long

    /**
     * Series that are not hidden and whose category is not hidden, with [favouriteOnly] only
     * favourites, whose name contains [search] (case-insensitive, "" matches all); in provider
     * order or by last_modified with [byAdded], reversed with [isDesc]; [limit] -1 means no limit.
     */
    @Query(
        "SELECT * FROM SeriesModel WHERE connectionId = :connectionId AND hidden = 0" +
                " AND NOT EXISTS (SELECT 1 FROM CategoryModel c WHERE c.connectionId = :connectionId" +
                " AND c.streamType = 'SERIES' AND c.hidden = 1 AND c.categoryId = SeriesModel.category_id)" +
                " AND (NOT :favouriteOnly OR favourite = 1) AND (:search = '' OR name LIKE '%' || :search || '%')" +
                " ORDER BY CASE WHEN :byAdded THEN IFNULL(CAST(last_modified AS INTEGER), 0) ELSE num END *" +
                " CASE WHEN :isDesc THEN -1 ELSE 1 END LIMIT :limit"
    )
    fun search(
        connectionId: Long,
        favouriteOnly: Boolean,
        search: String,
        byAdded: Boolean,
        isDesc: Boolean,
        limit: Int
    ): List<SeriesModel>

    /** A page of the series [SERIES_FILTER] keeps, newest change first; [limit] -1 means no limit. */
    @Query("SELECT * FROM SeriesModel" + SERIES_FILTER + " ORDER BY IFNULL(CAST(last_modified AS INTEGER), 0) DESC LIMIT :limit OFFSET :offset")
    fun searchPage(connectionId: Long, categoryId: String?, favouriteOnly: Boolean, genre: String, limit: Int, offset: Int): List<SeriesModel>

    @Query("SELECT COUNT(*) FROM SeriesModel" + SERIES_FILTER)
    fun searchCount(connectionId: Long, categoryId: String?, favouriteOnly: Boolean, genre: String): Long

    /** The genre lists of the connection's series, as stored ("Crime, Drama"). */
    @Query("SELECT DISTINCT genre FROM SeriesModel WHERE connectionId = :connectionId AND hidden = 0 AND IFNULL(genre, '') != ''")
    fun genres(connectionId: Long): List<String>

    @Query(
        "SELECT * FROM SeriesModel WHERE connectionId = :connectionId AND series_id = :seriesId" +
                " AND (:showHidden OR hidden = 0) LIMIT 1"
    )
    fun getBySeriesId(connectionId: Long, seriesId: String, showHidden: Boolean): SeriesModel?

    /** The series with exactly this name, ignoring case. */
    @Query("SELECT * FROM SeriesModel WHERE connectionId = :connectionId AND name = :name COLLATE NOCASE LIMIT 1")
    fun getByName(connectionId: Long, name: String): SeriesModel?

    /** Removes a connection's series before a fetch stores the provider's new list. */
    @Query("DELETE FROM SeriesModel WHERE connectionId = :connectionId")
    fun deleteByConnection(connectionId: Long)

    /** Every series of a connection, for a fetch to carry the user's flags over to the new list. */
    @Query("SELECT * FROM SeriesModel WHERE connectionId = :connectionId")
    fun getAll(connectionId: Long): List<SeriesModel>

    @Query("UPDATE SeriesModel SET favourite = :favourite WHERE connectionId = :connectionId AND series_id = :seriesId")
    fun updateFavourite(connectionId: Long, seriesId: String, favourite: Boolean)

    @Query("UPDATE SeriesModel SET tmdb_logo = :logo WHERE uid = :uid")
    fun updateLogo(uid: Long, logo: String)

    /** Locks (or unlocks) the series of a category with it. */
    @Query("UPDATE SeriesModel SET parental_control = :locked WHERE connectionId = :connectionId AND category_id = :categoryId")
    fun updateParentalControl(connectionId: Long, categoryId: String, locked: Boolean)
}
