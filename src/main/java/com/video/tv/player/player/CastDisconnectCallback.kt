/*
 * Handles the reply to a cast disconnect command: success clears the shared launch session in
 * CastUtils, while an error only logs and leaves that session set.
 */
package com.video.tv.player.player

import com.video.tv.player.utils.CastUtils
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.capability.listeners.ResponseListener
import io.nn.neun.AppLogger

class CastDisconnectCallback : ResponseListener<Any?> {
    override fun onSuccess(data: Any?) {
        CastUtils.launchSession = null
    }

    override fun onError(error: ServiceCommandError?) {
        AppLogger.e("TAG", "disConnectDevice: called onError")
        AppLogger.e("TAG", "onError: ")
    }
}
