package com.video.tv.player.models

/**
 * A TMDB series with its seasons.
 */
data class TmdbSeasonModel(
    val data: SeasonData?
)
