/*
 * Declares the app's Room database: twelve entity tables at schema version 14, with shared column
 * converters and one abstract DAO accessor per data area. Room generates the bodies of those
 * accessors. The plain functions wrap the database in builder objects that combine the shared
 * daoScope, this instance and the result of currentConnection(). Because currentConnection() is
 * evaluated on every call, a builder obtained before the connection changes keeps the connection
 * it was created with. The companion object creates the migration objects once and exposes them as
 * static fields.
 */
package com.dorvobex.purplesdk.sdkdatabase

import com.dorvobex.purplesdk.sdkmodels.entity_models.AppDesignModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription
import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModelForSc
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.XstreamUserInfoModel

import io.nn.neun.RefreshDataDao
import io.nn.neun.SeriesDao
import io.nn.neun.ConnectionInfoDao
import io.nn.neun.DatabaseConverters
import io.nn.neun.Migration1
import io.nn.neun.ChannelGroupDao
import io.nn.neun.Migration6
import io.nn.neun.VodDao
import io.nn.neun.Migration9
import io.nn.neun.Migration12
import io.nn.neun.AppDesignDao
import io.nn.neun.EpgDao
import io.nn.neun.LiveChannelDao
import androidx.room.RoomDatabase
import io.nn.neun.Migration2
import io.nn.neun.HistoryDao
import io.nn.neun.Migration5
import io.nn.neun.Migration4
import io.nn.neun.Migration7
import androidx.room.Database
import io.nn.neun.EpgDescriptionDao
import io.nn.neun.UserDao
import io.nn.neun.Migration8
import io.nn.neun.Migration3
import io.nn.neun.Migration10
import io.nn.neun.Migration13
import io.nn.neun.XstreamUserInfoDao
import io.nn.neun.SettingsDao
import io.nn.neun.LiveChannelForScDao
import io.nn.neun.Migration11
import androidx.room.TypeConverters
import io.nn.neun.CategoryDao
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.CatalogueDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.CategoryDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.EpgDescDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.HistoryDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.LiveTvDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.SeriesDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.VodDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.XstreamUserInfoDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.currentConnection
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.daoScope
import com.dorvobex.purplesdk.sdknums.PSStreamType

/**
 * Room checks this entity list and version when it opens the database. Raising the version without
 * a matching migration or a destructive fallback makes the open fail. With exportSchema true, Room
 * writes a schema file at compile time, which needs a configured schema location.
 */
@Database(
    entities = [LiveChannelModel::class,
        VodModel::class,
        SeriesModel::class,
        ConnectionInfoModel::class,
        XstreamUserInfoModel::class,
        EPGModel::class,
        EPGModelDescription::class,
        HistoryModel::class,
        AppDesignModel::class,
        RefreshDataModel::class,
        LiveChannelModelForSc::class,
        CategoryModel::class],
    exportSchema = true,
    version = 14
)
/**
 * Converters declared here apply to every entity and DAO in this database, so a field type they
 * cover needs no per-entity annotation.
 */
@TypeConverters(DatabaseConverters::class)
abstract class PSDatabase : RoomDatabase() {

    abstract fun liveChannelDao(): LiveChannelDao
    abstract fun vodDao(): VodDao
    abstract fun seriesDao(): SeriesDao
    abstract fun connectionDao(): ConnectionInfoDao
    abstract fun userInfoDao(): XstreamUserInfoDao
    abstract fun epgDao(): EpgDao
    abstract fun epgDescriptionDao(): EpgDescriptionDao
    abstract fun historyDao(): HistoryDao
    abstract fun appDesignDao(): AppDesignDao
    abstract fun refreshDataDao(): RefreshDataDao
    abstract fun liveChannelForScDao(): LiveChannelForScDao
    abstract fun categoryDao(): CategoryDao
    abstract fun channelGroupDao(): ChannelGroupDao
    abstract fun userDao(): UserDao
    abstract fun settingsDao(): SettingsDao

    /* Query builders the screens call, each for the signed-in connection. */
    fun liveTv() = LiveTvDaoBuilder(daoScope, this, currentConnection())
    fun vod() = VodDaoBuilder(daoScope, this, currentConnection())
    fun series() = SeriesDaoBuilder(daoScope, this, currentConnection())
    fun category() = CategoryDaoBuilder(daoScope, this, currentConnection())
    fun history() = HistoryDaoBuilder(daoScope, this, currentConnection())
    fun epgDesc() = EpgDescDaoBuilder(daoScope, this, currentConnection())
    fun xstreamUserInfo() = XstreamUserInfoDaoBuilder(daoScope, this, currentConnection())
    /**
     * Passes the answer to the callback instead of returning it, so the code after this call
     * cannot assume the callback has already run.
     */
    fun isDataAvailable(type: PSStreamType, callback: (Boolean) -> Unit) =
        CatalogueDaoBuilder(daoScope, this, currentConnection()).isDataAvailable(type, callback)
    /**
     * Like isDataAvailable, this builds a throwaway CatalogueDaoBuilder for the current connection
     * and hands the rows to the callback.
     */
    fun refreshData(callback: (List<RefreshDataModel>) -> Unit) =
        CatalogueDaoBuilder(daoScope, this, currentConnection()).getRefreshData(callback)


    /**
     * These objects are created once, when the class loads, and are shared by every database
     * instance.
     */
    companion object {

        // @JvmField exposes each migration to Java as a plain static field, such as
        // PSDatabase.migration1, with no getter.
        @JvmField
        val migration1 = Migration1()
        @JvmField
        val migration2 = Migration2()
        @JvmField
        val migration3 = Migration3()
        @JvmField
        val migration4 = Migration4()
        @JvmField
        val migration5 = Migration5()
        @JvmField
        val migration6 = Migration6()
        @JvmField
        val migration7 = Migration7()
        @JvmField
        val migration8 = Migration8()
        @JvmField
        val migration9 = Migration9()
        @JvmField
        val migration10 = Migration10()
        @JvmField
        val migration11 = Migration11()
        @JvmField
        val migration12 = Migration12()
        // This is the last migration object, while the schema version is 14. Code that changes the
        // version must add a migration here and register it wherever the database is built.
        @JvmField
        val migration13 = Migration13()


    }
}
