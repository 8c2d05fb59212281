package io.nn.neun

/** The section DashboardNewActivity opens (its STREAM_TYPE extra): the hub puts it, the host reads it as StreamType. */
enum class DashboardNewType {
    DASH_NEW_SEARCH, DASH_NEW_LIVE_TV, DASH_NEW_MOVIE, DASH_NEW_SERIES, DASH_NEW_CATCHUP, DASH_NEW_FAVORITE,
    DASH_NEW_DOWNLOADS, DASH_NEW_REPORTS, DASH_NEW_TMDB_REQUEST, DASH_NEW_SETTINGS,
    DASH_NEW_SETTINGS_OPEN_PARENTAL_LOCK, DASH_NEW_CHANGE_LOGS
}

typealias StreamType = DashboardNewType
