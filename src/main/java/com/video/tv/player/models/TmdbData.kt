package com.video.tv.player.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One TMDB film (title, release_date) or series (name, first_air_date); status and note are the
 * panel's on the latest request for it, null when none was sent.
 */
@Parcelize
data class TmdbData(
    val id: Int?,
    val title: String?,
    val name: String?,
    val release_date: String?,
    val first_air_date: String?,
    val poster_path: String?,
    val backdrop_path: String?,
    val overview: String?,
    val status: String?,
    val note: String?
) : Parcelable
