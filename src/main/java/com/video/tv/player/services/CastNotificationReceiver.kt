package com.video.tv.player.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.video.tv.player.utils.CastUtils

/** The cast notification's buttons: play, pause and stop reach the TV through the service. */
class CastNotificationReceiver(context: Context, private val service: ConnectionService) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            CastUtils.NOTIFY_PLAY -> service.play()
            CastUtils.NOTIFY_PAUSE -> service.pause()
            CastUtils.NOTIFY_DELETE -> service.stopCasting()
        }
    }
}
