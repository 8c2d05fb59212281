package io.nn.neun

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.XstreamUserInfoModel

/**
 * Keeps the database it belongs to in [database], so its writes can run in one of its
 * transactions (LoginConnectionTask).
 */
@Dao
abstract class XstreamUserInfoDao(val database: RoomDatabase) {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUserInfo(vararg models: XstreamUserInfoModel)

    /**
     * The account details saved for a connection, or null.
     */
    @Query("SELECT * FROM XstreamUserInfoModel WHERE connectionId = :connectionId ORDER BY uid DESC LIMIT 1")
    abstract fun getXstreamUserInfo(connectionId: Long): XstreamUserInfoModel?

    /** Drops every saved account's details (a login saves its own afresh). */
    @Query("DELETE FROM XstreamUserInfoModel")
    abstract fun clearUserInfo()
}
