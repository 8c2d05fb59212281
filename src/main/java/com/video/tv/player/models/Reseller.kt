package com.video.tv.player.models

/**
 * Contact details of the reseller of a device; any of them may be absent.
 */
data class Reseller(
    val email: String?,
    val whatsup_no: String?,
    val skype_id: String?,
    val telegram_id: String?
)
