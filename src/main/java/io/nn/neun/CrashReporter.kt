package io.nn.neun

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Process
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Catches the exceptions no thread handles: the stack trace is written to a log file under
 * filesDir/crash_logs and the report screen (initialize's activity class) is started with it, then
 * the process ends.
 */
object CrashReporter {

    /** Intent extras of the report screen. */
    const val EXTRA_LOG_FILE = "CRASH_LOG_FILE"
    const val EXTRA_RECIPIENTS = "CRASH_RECIPIENTS"
    const val EXTRA_SUBJECT = "CRASH_SUBJECT"
    const val EXTRA_BODY = "CRASH_BODY"

    private const val TAG = "CrashReporter"
    private const val LOG_DIR = "crash_logs"

    private lateinit var application: Application
    private lateinit var reportActivity: Class<out Activity>
    private var debugMode = false
    private var saveDebugLogs = false
    private var recipients = emptyArray<String>()
    private var subject = ""
    private var body = ""

    fun initialize(application: Application, reportActivity: Class<out Activity>) {
        this.application = application
        this.reportActivity = reportActivity
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> onCrash(thread, error) }
    }

    /** In debug mode the stack trace also goes to logcat. */
    fun setDebugMode(debugMode: Boolean) {
        this.debugMode = debugMode
    }

    /** When on, every crash keeps its own log file; when off, each crash replaces the last one. */
    fun setSaveDebugLogs(saveDebugLogs: Boolean) {
        this.saveDebugLogs = saveDebugLogs
    }

    /** The addresses, subject and text the report screen's e-mail starts with. */
    fun setEmailReport(recipients: Array<String>, subject: String, body: String) {
        this.recipients = recipients
        this.subject = subject
        this.body = body
    }

    private fun onCrash(thread: Thread, error: Throwable) {
        val trace = StringWriter().also { error.printStackTrace(PrintWriter(it)) }.toString()
        if (debugMode) AppLogger.e(TAG, "Uncaught exception in ${thread.name}\n$trace")
        val logFile = writeLog(trace)
        application.startActivity(
            Intent(application, reportActivity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra(EXTRA_LOG_FILE, logFile.absolutePath)
                .putExtra(EXTRA_RECIPIENTS, recipients)
                .putExtra(EXTRA_SUBJECT, subject)
                .putExtra(EXTRA_BODY, body)
        )
        Process.killProcess(Process.myPid())
    }

    private fun writeLog(trace: String): File {
        val dir = File(application.filesDir, LOG_DIR).apply { mkdirs() }
        val name = if (saveDebugLogs) "crash_${System.currentTimeMillis()}.log" else "crash.log"
        return File(dir, name).apply { writeText(trace) }
    }
}
