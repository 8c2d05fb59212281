package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A live channel's catch-up window (epoch ms), from which a timeshift URL is built.
 */
@Entity
data class LiveChannelModelForSc(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var connectionId: Long = 0,
    var stream_id: String? = null,
    var start_time: Long = 0,
    var end_time: Long = 0
)
