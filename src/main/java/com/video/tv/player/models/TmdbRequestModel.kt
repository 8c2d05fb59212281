package com.video.tv.player.models

/**
 * The TMDB requests one user has sent.
 */
data class TmdbRequestModel(
    val data: List<TmdbRequestData>?
)
