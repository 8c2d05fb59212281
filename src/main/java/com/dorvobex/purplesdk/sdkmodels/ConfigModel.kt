package com.dorvobex.purplesdk.sdkmodels

import androidx.annotation.Keep

/** The remote config PurpleSDK.initialize loads from the URL the application names. */
@Keep
data class ConfigModel(
    val app_settings_url: String? = null,
    /** Prefix the device key is appended to, e.g. "…?device_key=". */
    val auth_device_url: String? = null,
    val platform_id: Int? = null,
    val libupdate: List<LibUpdateModel> = emptyList()
)

/** An add-on APK the system library screen offers when status is true. */
@Keep
data class LibUpdateModel(val title: String? = null, val url: String? = null, val status: Boolean = false)
