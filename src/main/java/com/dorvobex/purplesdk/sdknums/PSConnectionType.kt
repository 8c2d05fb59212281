package com.dorvobex.purplesdk.sdknums

/**
 * Kind of connection a stored login is: an Xtream portal, an M3U playlist or a OneStream account.
 */
enum class PSConnectionType {
    PORTAL,
    PLAYLIST,
    ONESTREAM
}
