package com.video.tv.player.models

/**
 * The panel's answer to a request that changes something: success is 1 when it was done.
 */
data class ApiResultModel(
    val success: Int?
)
