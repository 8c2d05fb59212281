package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorvobex.purplesdk.sdknums.PSStreamType

/**
 * When one kind of content (live, films, series, EPG) of a connection was last fetched (epoch ms).
 */
@Entity
data class RefreshDataModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var connectionId: Long = 0,
    var streamType: PSStreamType = PSStreamType.DEFAULT,
    var updated_at: Long = 0
)
