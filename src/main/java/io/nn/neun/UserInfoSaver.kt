package io.nn.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.XstreamUserInfoModel
import java.util.concurrent.Callable

/** Database work of a login: saves the account details of the connection. */
class UserInfoSaver(private val dao: XstreamUserInfoDao, private val models: Array<XstreamUserInfoModel>) : Callable<Unit> {
    override fun call() = dao.insertUserInfo(*models)
}
