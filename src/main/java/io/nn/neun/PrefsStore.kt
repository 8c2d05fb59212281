package io.nn.neun

/** The SDK's name for the app's one preference store. */
typealias PrefsStore = AppDeviceHolder
