/*
 * Holds a user agent string with a fixed default that callers can replace at runtime.
 */
package com.dorvobex.purplesdk.sdkretrofit

import androidx.annotation.Keep

@Keep
class UserAgentProvider {
    var userAgentCode = "purpleplayer/1.2.40"

    fun updateUserAgent(newAgent: String) {
        userAgentCode = newAgent
    }
}
