package io.nn.neun

import com.video.tv.player.utils.MyApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The debug log (settings, debug logs): while [isRecordingEnabled] the app's log lines
 * (AppLogger) are kept; [logFileFor] writes them under a header into a file of [logDirectory].
 */
object LogManager {

    @Volatile
    var isRecordingEnabled = false

    private val lines = ArrayList<String>()

    fun record(tag: String, msg: String?) {
        if (!isRecordingEnabled) return
        val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date())
        synchronized(lines) { lines.add("$time $tag: $msg") }
    }

    /** filesDir/debug_logs, where the log files go. */
    fun logDirectory(): File = File(MyApplication.getContext().filesDir, "debug_logs")

    fun prepare() {
        logDirectory().mkdirs()
    }

    /** Writes [header] and the lines recorded so far to a new file and starts over; null when nothing was recorded. */
    fun logFileFor(header: String): File? {
        val recorded = synchronized(lines) { lines.toList().also { lines.clear() } }
        if (recorded.isEmpty()) return null
        prepare()
        val name = "debug_log_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".txt"
        return File(logDirectory(), name).apply { writeText(header + recorded.joinToString("\n", postfix = "\n")) }
    }
}
