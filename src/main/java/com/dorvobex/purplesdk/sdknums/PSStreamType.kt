package com.dorvobex.purplesdk.sdknums

/**
 * Kind of content a row or request is about. [pathSegment] is its segment in the provider's stream
 * URL ({domain}/{pathSegment}/{user}/{pass}/{id}.{ext}); EPG and DEFAULT have no stream path.
 */
enum class PSStreamType(val pathSegment: String) {
    LIVE("live"),
    VOD("movie"),
    SERIES("series"),
    EPG(""),
    DEFAULT(""),
    _247("live")
}
