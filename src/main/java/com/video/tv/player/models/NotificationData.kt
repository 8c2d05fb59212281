package com.video.tv.player.models

/**
 * One panel notification; created_at is the panel's "yyyy-MM-dd HH:mm:ss" time, show_in_popup 1
 * asks for a pop-up on the home screen.
 */
data class NotificationData(
    val id: Int?,
    val message: String?,
    val created_at: String?,
    val show_in_popup: Int?
)
