/*
 * Every property is nullable, including the nested Reseller, so callers must check each value for
 * null before using it.
 */
package com.video.tv.player.models

data class DeviceData(
    val device_key: String?,
    val dns: String?,
    val dns_username: String?,
    val dns_password: String?,
    val email: String?,
    val id: Int?,
    val name: String?,
    val reseller_id: String?,
    val dns_status: Int?,
    val status: Int?,
    val platform_id: Int?,
    val user_id: String?,
    val user_type: String?,
    val user_code: String?,
    val reseller: Reseller?
)
