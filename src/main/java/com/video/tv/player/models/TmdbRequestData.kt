package com.video.tv.player.models

/**
 * One sent TMDB request; status is the panel's progress on it.
 */
data class TmdbRequestData(
    val status: String?
)
