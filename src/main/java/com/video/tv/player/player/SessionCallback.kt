/*
 * Handles the result of a cast session request. Success clears the shared CastUtils.launchSession,
 * while an error only logs and leaves the session set.
 */
package com.video.tv.player.player

import com.video.tv.player.utils.CastUtils
import com.connectsdk.service.command.ServiceCommandError
import io.nn.neun.LogUtils
import com.connectsdk.service.capability.listeners.ResponseListener

class SessionCallback: ResponseListener<Any> {
    override fun onError(error: ServiceCommandError?) {
        LogUtils.e("TAG","disConnectDevice: called onError")
         LogUtils.e("TAG", "onError:")
    }

    override fun onSuccess(result: Any?) {
        CastUtils.launchSession = null
    }
}
