package com.video.tv.player.player

import com.video.tv.player.utils.CastUtils
import io.nn.neun.Cf2
import io.nn.neun.c72
import io.nn.neun.c81

class CastDisconnectCallback : c72<Any?> {
    override fun onSuccess(data: Any?) {
        // Only success clears the stored launch session; the error path leaves it set.
        CastUtils.launchSession = null
    }

    override fun b(error: Cf2?) {
        c81.e("TAG", "disConnectDevice: called onError")
        c81.e("TAG", "onError: ")
    }
}
