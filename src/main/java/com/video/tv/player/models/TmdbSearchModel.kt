package com.video.tv.player.models

/**
 * TMDB titles matching a search.
 */
data class TmdbSearchModel(
    val data: List<TmdbData>?
)
