package com.video.tv.player.player

import com.video.tv.player.utils.CastUtils
import io.nn.neun.Cf2
import io.nn.neun.LogUtils
import io.nn.neun.c72

/**
 * Errors are only logged; success clears CastUtils.launchSession and nothing else.
 */
class SessionCallback: c72<Any> {
    override fun b(error: Cf2?) {
        LogUtils.e("TAG","disConnectDevice: called onError")
         LogUtils.e("TAG", "onError:")
    }

    override fun onSuccess(result: Any?) {
        CastUtils.launchSession = null
    }
}
