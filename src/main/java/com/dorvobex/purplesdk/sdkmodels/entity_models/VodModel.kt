package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorvobex.purplesdk.sdkmodels.BaseModel

/**
 * One film of a connection (Xtream get_vod_streams field names).
 */
@Entity
data class VodModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var connectionId: Long = 0,
    var num: Long = 0,
    var name: String? = null,
    var stream_type: String? = null,
    var stream_id: String? = null,
    var stream_icon: String? = null,
    var tmdb_backdrop: String? = null,
    var tmdb_logo: String? = null,
    var added: String? = null,
    var category_id: String? = null,
    var category_name: String? = null,
    var container_extension: String? = null,
    var favourite: Boolean = false,
    var parental_control: Boolean = false,
    var archive: Boolean = false,
    var hidden: Boolean = false
) : BaseModel()
