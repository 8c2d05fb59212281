package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorvobex.purplesdk.sdknums.PSStreamType

/**
 * One watched item. Times and lengths are kept as text, as the player reports them;
 * parameter order is the one WatchHistoryLoader passes positionally.
 */
@Entity
data class HistoryModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var connectionId: Long = 0,
    var stream_type: PSStreamType = PSStreamType.DEFAULT,
    var stream_id: String? = null,
    var series_id: String? = null,
    var play_name: String? = null,
    var first_watch_at: String? = null,
    var last_watch_at: String? = null,
    var total_length: String? = null,
    var current_length: String? = null,
    var playing_url: String? = null,
    var player_type: String? = null,
    var category_id: String? = null
)
