package com.dorvobex.purplesdk.sdknums

/**
 * How a catalogue query orders its rows besides the provider's own order.
 */
enum class PSSortOption {
    /** By the provider's "added" time (films, live) or "last_modified" (series). */
    RECENTLY_ADDED
}
