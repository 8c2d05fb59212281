package com.video.tv.player.models

/**
 * What FetchDataActivity fetches (extra "FETCH_DATA_MODEL", as JSON): one media type
 * (PSStreamType name) or, with [isRefreshAll], everything; [isFromSetting] returns to the caller
 * instead of opening the dashboard.
 */
data class FetchDataModel(
    var mediaType: String? = null,
    var isRefreshAll: Boolean = false,
    var isFromSetting: Boolean = false
)
