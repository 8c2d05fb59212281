package io.nn.neun

import android.util.Log

/**
 * The app's logger, writing to logcat through android.util.Log (and to the debug log while
 * LogManager records). The members are static for Java
 * callers; instance and logger give the same object to callers that ask for it.
 */
object AppLogger {

    private const val TAG = "AppLogger"

    val instance get() = this

    val logger get() = this

    @JvmStatic
    fun log(tag: String?, msg: String?) {
        Log.d(tag ?: TAG, msg.toString())
        LogManager.record(tag ?: TAG, msg)
    }

    @JvmStatic
    fun log(msg: String?) = log(TAG, msg)

    @JvmStatic
    fun d(tag: String?, msg: String?) = log(tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?) = log(tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: String?) {
        Log.i(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun warn(tag: String?, msg: String?) {
        Log.w(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag ?: TAG, msg.toString())
    }
}

/** Kotlin callers only. */
typealias AppLog = AppLogger

/** Kotlin callers only. */
typealias LogUtils = AppLogger

typealias LogHelper = AppLogger

/** Java callers write Logger.debug(...) as static calls, so Logger forwards them. */
object Logger {
    val instance get() = AppLogger
    @JvmStatic fun log(tag: String?, msg: String?) = AppLogger.log(tag, msg)
    @JvmStatic fun log(msg: String?) = AppLogger.log(msg)
    @JvmStatic fun debug(tag: String?, msg: String?) = AppLogger.debug(tag, msg)
    @JvmStatic fun info(tag: String?, msg: String?) = AppLogger.info(tag, msg)
    @JvmStatic fun warn(tag: String?, msg: String?) = AppLogger.warn(tag, msg)
}

/** Java callers write DebugLog.Companion.log(...). */
class DebugLog {
    companion object {
        fun log(tag: String?, msg: String?) = AppLogger.log(tag, msg)
        fun log(msg: String?) = AppLogger.log(msg)
    }
}

/** Java callers write TaggedLog.Companion.log(...). */
class TaggedLog {
    companion object {
        fun log(tag: String?, msg: String?) = AppLogger.log(tag, msg)
    }
}
