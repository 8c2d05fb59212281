/*
 * Holds one TMDB season by its number, which may be null.
 */
package com.video.tv.player.models

data class TmdbSeason(
    val season_number: Int?
)
