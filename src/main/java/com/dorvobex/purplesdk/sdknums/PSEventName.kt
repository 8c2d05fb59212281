package com.dorvobex.purplesdk.sdknums

/** Names of the analytics events the screens record (PurpleSDK.getCountly().recordEvent). */
enum class PSEventName {
    REFRESH_DATA,
    SETTING
}
