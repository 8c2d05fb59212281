package io.nn.neun

import android.content.Context
import kotlin.concurrent.thread

/** Reads this device's hardware serial (system property ro.serialno), the preferred device key. */
object DeviceSerialHelper {

    /** [serial] is empty when the device does not tell it. */
    class Result(val serial: String)

    /** Reads on a worker thread; [onResult] runs there too. */
    fun getDeviceSerial(context: Context, onResult: (Result) -> Unit) {
        thread(name = "device-serial") { onResult(Result(readSerial())) }
    }

    private fun readSerial(): String = try {
        val properties = Class.forName("android.os.SystemProperties")
        val serial = properties.getMethod("get", String::class.java).invoke(null, "ro.serialno") as String
        if (serial.equals("unknown", ignoreCase = true)) "" else serial
    } catch (e: ReflectiveOperationException) {
        ""
    }
}
