/*
 * Holds one genre by its name alone, which may be null.
 */
package com.video.tv.player.models

data class Genre(
    val name: String?
)
