package com.dorvobex.purplesdk.sdknums

/**
 * Kind of content a row or request is about. [nm] is the path segment of the provider's stream
 * URL ({domain}/{nm}/{user}/{pass}/{id}.{ext}); EPG and DEFAULT have no stream path.
 */
enum class PSStreamType(val nm: String) {
    LIVE("live"),
    VOD("movie"),
    SERIES("series"),
    EPG(""),
    DEFAULT(""),
    _247("live")
}
