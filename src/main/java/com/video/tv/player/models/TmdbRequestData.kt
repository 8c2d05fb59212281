package com.video.tv.player.models

/**
 * One sent TMDB request: what was asked for (title, its date, poster), and status and note, the
 * panel's progress on it.
 */
data class TmdbRequestData(
    val status: String?,
    val title: String? = null,
    val date: String? = null,
    val poster_path: String? = null,
    val note: String? = null
)
