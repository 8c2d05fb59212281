/*
 * Holds a show's details and its list of seasons; every field is nullable and none has a default.
 */
package com.video.tv.player.models

data class SeasonData(
    val backdrop_path: String?,
    val first_air_date: String?,
    val genres: List<Genre>?,
    val id: Int?,
    val name: String?,
    val note: String?,
    val overview: String?,
    val poster_path: String?,
    val seasons: List<TmdbSeason>?,
    val status: String?
)
