/*
 * Wraps a device response: a nullable DeviceData payload with nullable message and status strings.
 */
package com.video.tv.player.models

data class AppDeviceModel(
    val data: DeviceData?,
    val message: String?,
    val status: String?
)
