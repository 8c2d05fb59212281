package io.nn.neun

/** One #EXTINF entry of an M3U playlist, as PlaylistParser.parseEntry reads it. */
class PlaylistEntry {
    var url: String? = null
    var streamId: String? = null
    var category: String? = null
    var epgChannelId: String? = null
    var name: String? = null
    var icon: String? = null
    var groupTitle: String? = null
}
