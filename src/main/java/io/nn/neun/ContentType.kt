package io.nn.neun

/** The kind of a custom home row (the settings' home.top_picks[].type). */
enum class ContentType(val value: String) { LIVE_TV("live"), MOVIE("movie"), SERIES("series") }
