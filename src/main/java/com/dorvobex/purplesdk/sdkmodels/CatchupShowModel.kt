package com.dorvobex.purplesdk.sdkmodels

/**
 * One past programme of a channel with an archive: [start] as the provider writes it
 * ("yyyy-MM-dd HH:mm:ss"), the timestamps in epoch seconds, and its guide title.
 */
data class CatchupShowModel(
    var stream_id: String? = null,
    var start: String? = null,
    var start_timestamp: Long = 0,
    var stop_timestamp: Long = 0,
    var title: String? = null
)
