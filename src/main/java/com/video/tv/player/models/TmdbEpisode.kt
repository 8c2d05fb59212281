package com.video.tv.player.models

/**
 * One TMDB episode; air_date is "yyyy-MM-dd", status and note are the panel's on the latest
 * request for it.
 */
data class TmdbEpisode(
    val id: Int?,
    val name: String?,
    val season_number: Int?,
    val episode_number: Int?,
    val air_date: String?,
    val overview: String?,
    val status: String?,
    val note: String?
)
