package com.dorvobex.purplesdk.sdkmodels

/**
 * Why an SDK request failed: [code] is the provider's HTTP status, or [NO_RESPONSE] when no answer
 * came (no saved login, network down, an answer that does not parse).
 */
data class PSError(val code: Int, val message: String?) {
    companion object {
        const val NO_RESPONSE = -1
    }
}
