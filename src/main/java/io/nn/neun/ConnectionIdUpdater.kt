package io.nn.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.XstreamUserInfoModel

/**
 * Links [userInfo] to the session's connection when the saved row could not be found again
 * after the login stored it.
 */
class ConnectionIdUpdater(userInfo: XstreamUserInfoModel, holder: SessionHolder) {
    init {
        userInfo.connectionId = SessionHolder.sessionStore(holder).connectionInfoModel.uid
    }
}
