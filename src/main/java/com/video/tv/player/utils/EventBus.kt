package com.video.tv.player.utils

import android.os.Bundle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** In-process events between screens: a publisher posts a Bundle, every collector of [events] gets it. */
object EventBus {
    private val flow = MutableSharedFlow<Bundle>(extraBufferCapacity = 64)

    val events: SharedFlow<Bundle> = flow.asSharedFlow()

    fun publish(bundle: Bundle) {
        flow.tryEmit(bundle)
    }
}
