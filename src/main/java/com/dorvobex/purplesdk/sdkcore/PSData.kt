package com.dorvobex.purplesdk.sdkcore

import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.google.gson.Gson
import io.nn.neun.AppDeviceHolder
import io.nn.neun.PrefKeys

/**
 * The SDK's session: the provider connection in use. It starts as the one the last login saved
 * (PS_KEY_CONNECTION_INFO_MODEL), or a blank model before any login.
 */
class PSData {
    var connectionInfoModel: ConnectionInfoModel =
        AppDeviceHolder.getString(PrefKeys.PS_KEY_CONNECTION_INFO_MODEL)
            ?.let { Gson().fromJson(it, ConnectionInfoModel::class.java) } ?: ConnectionInfoModel()
}
