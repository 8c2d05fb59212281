package io.nn.neun

import com.google.gson.annotations.SerializedName

/** A TMDB title's overview, cast and crew, logos and backdrops (panel API tmdb/details). */
data class TmdbDetailsModel(val overview: String?, val credits: TmdbCredits?, val images: TmdbImages?)

data class TmdbCredits(val cast: List<TmdbPerson>?, val crew: List<TmdbPerson>?)

/** A cast member, or a crew member with their [job] ("Director"). */
data class TmdbPerson(val name: String?, val job: String?)

data class TmdbImages(val logos: List<TmdbImage>?, val backdrops: List<TmdbImage?>?)

/** An image path on image.tmdb.org and its language (null for an image without text). */
data class TmdbImage(@SerializedName("iso_639_1") val iso6391: String?, @SerializedName("file_path") val filePath: String?)
