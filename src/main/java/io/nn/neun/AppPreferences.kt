package io.nn.neun

/** The live TV screens' name for the app's one preference store. */
typealias AppPreferences = AppDeviceHolder
