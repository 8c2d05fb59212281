package io.nn.neun

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSStreamType

/** Categories of one kind of a connection; hidden ones unless [showHidden], catch-up ones only with [catchupOnly]. */
private const val CATEGORY_FILTER = " WHERE connectionId = :connectionId AND streamType = :streamType" +
        " AND (:showHidden OR hidden = 0) AND (NOT :catchupOnly OR isCatchupCategory = 1)"

/** The country a category belongs to: by its category id's country with [byCatId], else by its name's. */
private const val COUNTRY = " CASE WHEN :byCatId THEN countryNameByCatId ELSE countryName END"

@Dao
interface CategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategories(categories: List<CategoryModel>)

    /**
     * The categories [CATEGORY_FILTER] keeps, without parental-controlled ones with
     * [filterContent], in provider order (reversed with [isDesc]).
     */
    @Query(
        "SELECT * FROM CategoryModel" + CATEGORY_FILTER + " AND (NOT :filterContent OR parental_control = 0)" +
                " ORDER BY CASE WHEN :isDesc THEN -categoryIndex ELSE categoryIndex END"
    )
    fun getAllCategory(
        connectionId: Long,
        streamType: PSStreamType,
        showHidden: Boolean,
        catchupOnly: Boolean,
        filterContent: Boolean,
        isDesc: Boolean
    ): List<CategoryModel>

    /** The categories [CATEGORY_FILTER] keeps of one [country], in provider order. */
    @Query("SELECT * FROM CategoryModel" + CATEGORY_FILTER + " AND" + COUNTRY + " = :country ORDER BY categoryIndex")
    fun getByCountry(
        connectionId: Long,
        streamType: PSStreamType,
        country: String,
        byCatId: Boolean,
        showHidden: Boolean,
        catchupOnly: Boolean
    ): List<CategoryModel>

    /** One category per country among those [CATEGORY_FILTER] keeps, in country order. */
    @Query(
        "SELECT * FROM CategoryModel" + CATEGORY_FILTER + " AND" + COUNTRY + " IS NOT NULL" +
                " GROUP BY" + COUNTRY + " ORDER BY countryIndex"
    )
    fun getCountries(
        connectionId: Long,
        streamType: PSStreamType,
        byCatId: Boolean,
        showHidden: Boolean,
        catchupOnly: Boolean
    ): List<CategoryModel>

    /** Live categories holding a channel that has guide programmes, in provider order. */
    @Query(
        "SELECT * FROM CategoryModel WHERE connectionId = :connectionId AND streamType = 'LIVE'" +
                " AND (:showHidden OR hidden = 0) AND EXISTS (SELECT 1 FROM LiveChannelModel l" +
                " JOIN EPGModel e ON e.connectionId = l.connectionId AND e.epg_channel_id = l.epg_channel_id" +
                " WHERE l.connectionId = :connectionId AND l.category_id = CategoryModel.categoryId)" +
                " ORDER BY categoryIndex"
    )
    fun getWithEpgChannel(connectionId: Long, showHidden: Boolean): List<CategoryModel>

    @Query(
        "UPDATE CategoryModel SET hidden = :hidden WHERE connectionId = :connectionId" +
                " AND streamType = :streamType AND categoryId = :categoryId"
    )
    fun updateHidden(connectionId: Long, streamType: PSStreamType, categoryId: String, hidden: Boolean)

    @Query(
        "UPDATE CategoryModel SET parental_control = :locked WHERE connectionId = :connectionId" +
                " AND streamType = :streamType AND categoryId = :categoryId"
    )
    fun updateParentalControl(connectionId: Long, streamType: PSStreamType, categoryId: String, locked: Boolean)

    /** Removes a connection's categories of one kind before a fetch stores the new ones. */
    @Query("DELETE FROM CategoryModel WHERE connectionId = :connectionId AND streamType = :streamType")
    fun deleteByConnection(connectionId: Long, streamType: PSStreamType)

    /** Every category of one kind of a connection, for a fetch to carry the user's flags over. */
    @Query("SELECT * FROM CategoryModel WHERE connectionId = :connectionId AND streamType = :streamType")
    fun getAll(connectionId: Long, streamType: PSStreamType): List<CategoryModel>
}
