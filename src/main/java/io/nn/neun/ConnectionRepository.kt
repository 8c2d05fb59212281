package io.nn.neun

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSLoginType

/**
 * The provider login in use: the connection of the SDK's session (the one the last login saved;
 * before any login a default model with no domain and uid 0).
 */
class ConnectionRepository {

    val loginInfo: ConnectionInfoModel
        get() = PurpleSDK.session.connectionInfoModel

    /** A code login keeps one server per kind of content in loginInfo.codeLoginData. */
    val isCodeLogin: Boolean
        get() = loginInfo.loginType == PSLoginType.CODELOGIN
}
