package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorvobex.purplesdk.sdkmodels.BaseModel

/**
 * One series of a connection (Xtream get_series field names).
 */
@Entity
data class SeriesModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var connectionId: Long = 0,
    var num: Long = 0,
    var name: String? = null,
    var series_id: String? = null,
    var cover: String? = null,
    var backdrop: String? = null,
    var tmdb_backdrop: String? = null,
    var tmdb_logo: String? = null,
    var youtube_trailer: String? = null,
    var last_modified: String? = null,
    var category_id: String? = null,
    var category_name: String? = null,
    var favourite: Boolean = false,
    var parental_control: Boolean = false,
    var archive: Boolean = false,
    var hidden: Boolean = false
) : BaseModel()
