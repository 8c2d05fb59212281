/*
 * Reads the saved provider account details for this builder's connection, handing the DAO call to
 * the inherited query with the callback.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.XstreamUserInfoModel
import kotlinx.coroutines.CoroutineScope

/**
 * The provider account details saved at login (PSDatabase.xstreamUserInfo()).
 */
class XstreamUserInfoDaoBuilder(scope: CoroutineScope, psDatabase: PSDatabase, connectionModel: ConnectionInfoModel) :
    DaoBuilder(scope, psDatabase, connectionModel) {

    /**
     * The lookup is keyed by connectionId alone, so it returns this connection's row.
     */
    fun getXstreamUserInfo(callback: (XstreamUserInfoModel?) -> Unit) =
        query({ psDatabase.userInfoDao().getXstreamUserInfo(connectionId) }, callback)
}
