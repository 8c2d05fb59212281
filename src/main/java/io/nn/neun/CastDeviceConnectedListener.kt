package io.nn.neun

import com.connectsdk.device.ConnectableDevice

/** Told by CastingDeviceDialog when a TV is ready to cast to, or when the user asks to disconnect. */
interface CastDeviceConnectedListener {
    fun onConnected(device: ConnectableDevice)

    fun onDisconnected()
}
