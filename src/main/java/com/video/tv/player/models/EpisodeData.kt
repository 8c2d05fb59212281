/*
 * Wraps a TMDB season's episode list, which may be absent entirely.
 */
package com.video.tv.player.models

data class EpisodeData(
    val episodes: List<TmdbEpisode>?
)
