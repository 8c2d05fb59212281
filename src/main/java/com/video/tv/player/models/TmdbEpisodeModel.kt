package com.video.tv.player.models

/**
 * The episodes of one season of a TMDB series.
 */
data class TmdbEpisodeModel(
    val data: EpisodeData?
)
