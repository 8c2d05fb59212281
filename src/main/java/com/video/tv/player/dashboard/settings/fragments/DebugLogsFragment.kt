/*
 * Shows a debug-logs screen that stays locked behind a four-digit PIN, then offers buttons to
 * start recording, stop and upload the log, or delete stored log files. onViewCreated shows the
 * PIN group and wires every listener. The typed PIN lives in one local variable that the mask
 * toggle, keypad, delete and submit handlers all share. Stopping fetches the log file on the IO
 * dispatcher with a device-info header, turns recording off on the main thread, and sends the file
 * as an HTTP PUT. A loader covers the screen from the stop click until the upload ends.
 */
package com.video.tv.player.dashboard.settings.fragments

import android.media.MediaCodecList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import io.nn.neun.AppDeviceHolder
import io.nn.neun.AppLogger
import io.nn.neun.DateUtils
import io.nn.neun.DebugLogsBinding
import io.nn.neun.KeyboardInputListener
import io.nn.neun.LogManager
import io.nn.neun.StringEmptyCheck
import io.nn.neun.PrefKeys
import io.nn.neun.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class DebugLogsFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DebugLogsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DebugLogsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The PIN group must be visible before the listeners are wired, so the keypad has focus from
     * the start.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showPasswordPrompt()
        setListener()
    }

    /**
     * Log controls stay hidden until the right PIN is submitted; the toggle starts selected, and
     * later redraws pass that state to setPinDigits.
     */
    private fun showPasswordPrompt() {
        binding.grpPassword.visibility = View.VISIBLE
        binding.llDebugLogs.visibility = View.GONE
        binding.btnToggleMask.isSelected = true
        binding.passwordKeypad.requestFocus()
    }

    private fun setListener() {
        // Captured by every closure below, so it starts empty again each time the view is created.
        var pwd = ""
        val idsPwd = listOf(binding.digit1, binding.digit2, binding.digit3, binding.digit4)
        binding.btnToggleMask.setOnClickListener {
            // Passes the state the toggle is about to switch to, so the digits redraw before the
            // flag flips.
            StringEmptyCheck.setPinDigits(idsPwd, pwd, !it.isSelected)
            it.isSelected = !it.isSelected
        }

        // The password is limited to four digits
        binding.passwordKeypad.setKeyboardInputListener(object : KeyboardInputListener {
            override fun onDigitEntered(digit: String) {
                // Digits after the fourth are ignored.
                if (pwd.length < 4) {
                    pwd += digit
                    StringEmptyCheck.setPinDigits(idsPwd, pwd, binding.btnToggleMask.isSelected)
                }
            }
        })

        // Delete password entered one by one
        binding.btnDelete.setOnClickListener {
            // dropLast on an empty string returns empty, so pressing delete with no digits only
            // redraws.
            pwd = pwd.dropLast(1)
            StringEmptyCheck.setPinDigits(idsPwd, pwd, binding.btnToggleMask.isSelected)
        }

        // Validate the entered password
        binding.btnSubmit.setOnClickListener {
            // Empty input and wrong input give different messages; only an exact match unlocks.
            if (pwd.isEmpty())
                ToastHelper.showToastRes(requireActivity(), R.string.please_enter_password)
            else if (pwd != "4040")
                ToastHelper.showToastRes(requireActivity(), R.string.please_enter_correct_password)
            else {
                // The PIN is not cleared on success; it stays in pwd while the view lives.
                binding.grpPassword.visibility = View.GONE
                binding.llDebugLogs.visibility = View.VISIBLE
                binding.btnStartLogs.requestFocus()
            }
        }

        binding.btnStartLogs.setOnClickListener {
            // Sets both the in-memory flag and the stored preference.
            LogManager.isRecordingEnabled = true
            AppDeviceHolder.put(PrefKeys.KEY_SAVE_DEBUG_LOGS, true)
            ToastHelper.showToast(requireActivity(), "Logs Started")
        }

        binding.btnStopLogs.setOnClickListener {
            // Hidden again on every handled path: no file, any upload response, or an IOException.
            showLoader()
            lifecycleScope.launch(Dispatchers.IO) {
                // The file lookup runs off the main thread, and the fresh device-info text is
                // passed in.
                val file = LogManager.logFileFor(buildDeviceInfo())
                withContext(Dispatchers.Main) {
                    AppLogger.d(TAG, "onClick >> log file = $file   is=${file?.exists()}")
                    LogManager.isRecordingEnabled = false
                    AppDeviceHolder.put(PrefKeys.KEY_SAVE_DEBUG_LOGS, false)
                    // A null file means nothing was recorded, so no upload starts.
                    file?.let {
                        uploadLogFile(file)
                    } ?: run {
                        hideLoader()
                        ToastHelper.showToast(requireActivity(), "Logs not recorded")
                    }
                }
            }
        }

        binding.btnClearLogs.setOnClickListener {
            // prepare runs before the directory is listed; listFiles returns null when nothing can
            // be listed, and then nothing is deleted.
            LogManager.prepare()
            LogManager.logDirectory().listFiles()?.forEach {
                val delete = it.delete()
                // Each delete result is only logged; the toast below appears even if some
                // deletions fail.
                AppLogger.d(TAG, "setListener:  it=$it delete=$delete")
            }
            ToastHelper.showToast(requireActivity(), "Cleared All Logs")
        }
    }

    /**
     * Stamps the current time twice, as raw millis and as a formatted date, and adds build fields,
     * the device type preference and the codec list.
     */
    private fun buildDeviceInfo(): String {
        return """



-----------------------------------------------------------------------------------------------------------
TIME : ${System.currentTimeMillis()}  :::  ${DateUtils.formatDate(System.currentTimeMillis(), "dd-MM-yyyy'T'HH:mm:ss.SSS'Z'")}
Version Name : 1.5.2
Version Code : 67
SDK : ${Build.VERSION.SDK_INT}
CODENAME : ${Build.VERSION.CODENAME}
BOARD : ${Build.BOARD}
BRAND : ${Build.BRAND}
MANUFACTURER : ${Build.MANUFACTURER}
DEVICE TYPE : ${AppDeviceHolder.getString(PrefKeys.KEY_DEVICE_TYPE)}
DEVICE : ${Build.DEVICE}
DISPLAY : ${Build.DISPLAY}
HOST : ${Build.HOST}
ID : ${Build.ID}
- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
CODECS INFO : 
${getCodecsInfo()}
- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
MODEL : ${Build.MODEL}
PRODUCT : ${Build.PRODUCT}
TAGS : ${Build.TAGS}
TYPE : ${Build.TYPE}
USER : ${Build.USER}
-----------------------------------------------------------------------------------------------------------



"""
    }

    /**
     * One entry per codec, joined by a comma and newline, for example CODEC(name : x, type :
     * [video/avc]). Any exception gives an empty string, so the header still builds.
     */
    private fun getCodecsInfo(): String {
        return try {
            val codecsList = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
            return codecsList.map { codecInfo ->
                "CODEC(name : ${codecInfo.name}, type : ${codecInfo.supportedTypes.contentToString()})"
            }.joinToString(separator = ",\n")
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Launched in lifecycleScope, so the upload is cancelled if the fragment's lifecycle is
     * destroyed.
     */
    private fun uploadLogFile(file: File) {
        AppLogger.d(TAG, "uploadLogFile >> file uploading start .................  ")
        lifecycleScope.launch(Dispatchers.IO) {
            // Declared outside the try so finally can disconnect even when setup fails.
            var openConnection: HttpURLConnection? = null
            try {
                val url = URL(PurpleSDK.serverUrl(
                    when {
                        "".isEmpty() -> "https://storage.bunnycdn.com/example-zone/" + file.name
                        else -> "https://.storage.bunnycdn.com/example-zone/${file.name}"
                    }
                ))
                val accessKey = "YOUR_ACCESS_KEY"
                val connection = url.openConnection() as HttpURLConnection
                openConnection = connection
                // The file bytes are sent unchanged as the PUT body.
                connection.requestMethod = "PUT"
                connection.setRequestProperty(
                    "AccessKey",
                    accessKey
                )
                connection.setRequestProperty("Content-Type", "application/octet-stream")
                // Must be set before outputStream is used.
                connection.doOutput = true

                // use closes both streams even on failure; the output is closed before
                // responseCode is read.
                BufferedInputStream(FileInputStream(file)).use { inputStream ->
                    BufferedOutputStream(connection.outputStream).use { outputStream ->
                        val buffer = ByteArray(4096)
                        var bytesRead: Int
                        // read returns -1 at end of file; the last chunk can be short, e.g. 10000
                        // bytes go as 4096, 4096 and 1808.
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                    }
                }

                // Blocks this IO coroutine until the server replies.
                val responseCode = connection.responseCode
                val responseMessage = connection.responseMessage
                println("Response: $responseCode $responseMessage")
                withContext(Dispatchers.Main) {
                    hideLoader()
                    // Only 201 counts as success; any other code, 200 included, shows the error
                    // toast.
                    if (responseCode == 201)
                        ToastHelper.showToast(requireActivity(), "Debug Logs Sent Successfully")
                    else ToastHelper.showToast(requireActivity(), "Error in Logs Sent")
                }
            } catch (e: IOException) {
                // UI calls must run on the main thread; the stack trace prints afterwards.
                withContext(Dispatchers.Main) {
                    hideLoader()
                    ToastHelper.showToast(requireActivity(), "Error in Logs Sent")
                }
                e.printStackTrace()
            } finally {
                // Runs after success or an IOException.
                openConnection?.disconnect()
            }
        }
    }

    companion object {
        /**
         * Takes no arguments.
         */
        fun newInstance(): DebugLogsFragment = DebugLogsFragment()
    }
}
