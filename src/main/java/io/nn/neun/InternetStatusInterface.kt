package io.nn.neun

/** Told by NetworkMonitor's poll whether the device is online. */
fun interface InternetStatusInterface {
    fun isInternetActive(active: Boolean)
}
