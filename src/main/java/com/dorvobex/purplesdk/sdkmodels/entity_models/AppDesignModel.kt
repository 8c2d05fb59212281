package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One app-design switch: a named value, whether it is on, and when it was last set (epoch ms).
 * [value] is unique, so writing the same value again replaces its row.
 */
@Entity(indices = [Index(value = ["value"], unique = true)])
data class AppDesignModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var value: String? = null,
    var enabled: Boolean = false,
    var updated_at: Long = 0
)
