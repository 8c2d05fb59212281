package com.dorvobex.purplesdk.sdknums

/**
 * Format the provider serves the catalogue in.
 */
enum class PSPlaylistType {
    XSTREAM,
    ONESTREAM,
    M3U
}
