package io.nn.neun

import java.util.concurrent.Callable

/** Database work of a login: drops the account details an earlier login saved. */
class ConnectionSaver(private val dao: XstreamUserInfoDao) : Callable<Unit> {
    override fun call() = dao.clearUserInfo()
}
