package com.video.tv.player.models

/**
 * The panel's notifications of one user.
 */
data class NotificationModel(
    val data: List<NotificationData>?
)
