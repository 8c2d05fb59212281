package com.video.tv.player.player

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.capability.MediaPlayer
import com.video.tv.player.models.CastMediaItemModel
import com.video.tv.player.services.ConnectionService
import com.video.tv.player.utils.CastUtils
import io.nn.neun.CastDeviceConnectedListener

/**
 * The live player's side of casting: on the TV the casting dialog connected, ConnectionService
 * casts what is playing (item: its title and URL) and shows its notification; disconnect stops the
 * cast, closes what was launched on the TV and ends the session.
 */
class CastChannelListener(
    private val activity: Activity,
    private val item: () -> CastMediaItemModel?
) : CastDeviceConnectedListener, ServiceConnection {

    private var device: ConnectableDevice? = null
    var service: ConnectionService? = null
        private set

    override fun onConnected(device: ConnectableDevice) {
        this.device = device
        val intent = Intent(activity, ConnectionService::class.java)
        activity.startService(intent)
        activity.bindService(intent, this, Context.BIND_AUTO_CREATE)
    }

    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        val service = (binder as ConnectionService.LocalBinder).service
        this.service = service
        val device = device ?: return
        val item = item() ?: return
        service.setSession(device, device.getCapability(MediaPlayer::class.java), null)
        service.setPlaylist(item, listOf(item), 0)
        service.playItem(item)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        service = null
    }

    override fun onDisconnected() {
        service?.let {
            it.stopCasting()
            activity.unbindService(this)
        }
        service = null
        val device = CastUtils.mCurrentDevice ?: return
        CastUtils.launchSession?.let { device.webAppLauncher.closeWebApp(it, CastDisconnectCallback()) }
        device.disconnect()
    }
}
