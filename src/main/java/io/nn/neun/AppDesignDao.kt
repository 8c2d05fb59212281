package io.nn.neun

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel

/**
 * The DAO PSDatabase.appDesignDao() returns: app-design switches and M3U live channels.
 * [preparedStatement] writes one AppDesignModel row (UpsertSettingCallable binds enabled,
 * updated_at, value in that order) inside a transaction of [db].
 */
@Dao
abstract class AppDesignDao(val db: RoomDatabase) {

    val preparedStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO AppDesignModel (enabled, updated_at, value) VALUES (?, ?, ?)"
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertLiveChannels(channels: List<LiveChannelModel>)
}
