package com.dorvobex.purplesdk.sdknums

/**
 * How the user signed in; stored by name on the connection row.
 */
enum class PSLoginType {
    DEFAULT,
    ONESTREAM,
    LOGIN_WITH_CODE,
    MAC_KEY,
    ACTIVATE_DEVICE,
    CODELOGIN
}
