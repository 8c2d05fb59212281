/*
 * Wraps a settings response: a nullable Data payload with nullable message and status strings.
 */
package com.video.tv.player.models

data class AppSettingModel(
    val data: Data?,
    val message: String?,
    val status: String?
)
