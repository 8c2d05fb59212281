package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Account and server details from the provider's login answer (user_info + server_info), one
 * row per connection. Values are kept as the provider sends them, as text.
 */
@Entity
data class XstreamUserInfoModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var connectionId: Long = 0,
    var username: String? = null,
    var password: String? = null,
    var account_status: String? = null,
    var expiry_date: String? = null,
    var active_connection: String? = null,
    var created_at: String? = null,
    var max_connection: String? = null,
    var set_is_trial: String? = null,
    var timezone: String? = null,
    var url: String? = null,
    var port: String? = null,
    var https_port: String? = null,
    var server_protocol: String? = null,
    var rtmp_port: String? = null,
    var timestamp_now: String? = null,
    var time_now: String? = null
)
