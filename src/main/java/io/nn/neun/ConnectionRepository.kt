package io.nn.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.google.gson.Gson

/**
 * The provider login in use: the copy of its ConnectionInfoModel that login keeps in the
 * preferences (PS_KEY_CONNECTION_INFO_MODEL), readable on any thread. Before any login it is a
 * default model with no domain and uid 0.
 */
class ConnectionRepository {

    val loginInfo: ConnectionInfoModel
        get() = AppDeviceHolder.getString(KEY_CONNECTION_INFO_MODEL)
            ?.let { gson.fromJson(it, ConnectionInfoModel::class.java) } ?: ConnectionInfoModel()

    /** A code login keeps one server per kind of content in loginInfo.codeLoginData. */
    val isCodeLogin: Boolean
        get() = loginInfo.loginType == PSLoginType.CODELOGIN

    companion object {
        const val KEY_CONNECTION_INFO_MODEL = "PS_KEY_CONNECTION_INFO_MODEL"
        private val gson = Gson()
    }
}
