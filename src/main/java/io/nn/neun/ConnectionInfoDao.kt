package io.nn.neun

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSConnectionType

@Dao
interface ConnectionInfoDao {

    /**
     * Returns the new row id, or -1 when a row with the same uid already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertConnection(model: ConnectionInfoModel): Long

    /**
     * Inserts, or overwrites the row with the same uid; returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun replaceConnection(model: ConnectionInfoModel): Long

    /**
     * The stored login with exactly these type, name, domain and credentials (the newest if
     * several), or null.
     */
    @Query(
        "SELECT * FROM ConnectionInfoModel WHERE type = :type AND playlistName IS :playlistName" +
                " AND domainUrl IS :domainUrl AND password IS :password AND username IS :username" +
                " ORDER BY uid DESC LIMIT 1"
    )
    fun findConnection(
        type: PSConnectionType,
        playlistName: String?,
        domainUrl: String?,
        password: String?,
        username: String?
    ): ConnectionInfoModel?

    @Query("UPDATE ConnectionInfoModel SET domainUrl = :domainUrl WHERE uid = :uid")
    fun updateDomain(uid: Long, domainUrl: String)
}
