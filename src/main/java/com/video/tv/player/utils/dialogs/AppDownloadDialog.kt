/*
 * Shows a full-screen dialog that downloads an APK from a URL in its arguments into the app's
 * files directory and shows its progress. downloadApplication first deletes any old file on the IO
 * dispatcher. It then calls startDownload on the main thread, which queues a request with the
 * manager from AppData, sets a one-minute stall check and subscribes to AppData's download events.
 * The queue's success callback stores downloadId, and the subscription ignores every event until
 * that id matches. A completed download passes its file path to the callback given to newInstance
 * and closes the dialog. A cancelled download shows retry and cancel buttons.
 */
package com.video.tv.player.utils.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.video.tv.player.R
import com.video.tv.player.utils.AppData
import kotlinx.coroutines.Dispatchers
import io.nn.neun.DialogAppDownloadBinding
import com.tonyodev.fetch2.Error as DownloadError
import com.tonyodev.fetch2.Request as DownloadRequest
import com.tonyodev.fetch2.Status as DownloadStatus
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import io.nn.neun.showToast
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import java.io.File

class AppDownloadDialog : DialogFragment() {
    private lateinit var binding: DialogAppDownloadBinding
    /**
     * Receives the downloaded file's path. It is set only by newInstance and is not kept in the
     * arguments bundle.
     */
    private var onDownloadComplete: ((String) -> Unit?)? = null
    /**
     * Disposed on retry and in onDestroy, so an old subscription stops updating the views.
     */
    private var downloadDisposable: Disposable? = null


    override fun getTheme() = R.style.FullScreenDialog
    private val appData: AppData by inject()
    /**
     * Read on first use from the arguments. Falls back to an empty string when the key is absent.
     */
    private val appDownloadUrl: String by lazy {
        requireArguments().getString("APP_DOWNLOAD_URL") ?: ""
    }

    /**
     * Stays -1 until onDownloadStarted stores the queued request's id. Until then no event passes
     * the id filter.
     */
    private var downloadId = -1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogAppDownloadBinding.inflate(inflater, container, false)
        return binding.root
    }

    private var isDownloadStarted = false
    /**
     * Runs on the main looper so the stall check can touch views. Keeping it in a field lets retry
     * and onDestroy clear the pending check.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onDestroy() {
        // Drops the pending stall check so it cannot touch the binding after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        downloadDisposable?.dispose()
        downloadDisposable = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot close the dialog. Only the cancel button or the
        // download's outcome dismisses it.
        isCancelable = false

        downloadApplication()

        // Retry: hides both buttons, then drops the old subscription and stall timer before
        // starting again. Without this, two subscriptions and two timers would react to events.
        binding.txtDialogBtn1.setOnClickListener {
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    binding.txtDialogBtn1.visibility = View.GONE
                    binding.txtDialogBtn2.visibility = View.GONE
                    downloadDisposable?.dispose()
                    handler.removeCallbacksAndMessages(null)
                    downloadApplication()
                }
            }
        }

        binding.txtDialogBtn2.setOnClickListener {
            showToast(requireActivity(), getString(R.string.download_cancelled))
            dismissAllowingStateLoss()
        }
    }


    @SuppressLint("SetTextI18n")
    fun downloadApplication() {
        // Built before the coroutine starts, while the fragment is known to be attached for
        // requireActivity.
        val localPath =
            File(requireActivity().filesDir, "${R.string.app_name}.apk").path
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val localFile = File(localPath)
                // Removes a leftover file so the new download writes fresh. A failure here is only
                // logged, and the download still starts.
                if (localFile.exists()) {
                    localFile.delete()
                }
            } catch (e: Exception) {

                e.printStackTrace()
            }
            // Switches back to main because startDownload updates views and subscribes to events.
            withContext(Dispatchers.Main) {
                startDownload(localPath)
            }
        }
    }

    private fun startDownload(filePath: String) {
        // Fills the string's "##" placeholder with the progress value, starting at 0.
        binding.txtDialogText.text = resources.getString(R.string.downloading).replace("##", "0")
        val request = DownloadRequest(appDownloadUrl, filePath).apply {
            priority = Priority.HIGH
            networkType = NetworkType.ALL
            // The tag comes from the package name's hash, so every request from this app gets the
            // same tag.
            tag = requireActivity().packageName.hashCode().toString()
        }

        // Start the download
        val manager = appData.getDownloadManager(requireActivity())

        // The first lambda gets the queued request, the second an error. d is null only when no
        // manager is returned.
        val d = manager?.enqueue(request,
            { onDownloadStarted(it) },
            { onDownloadFailed(it) })

        if (d == null) {
            showToast(requireActivity(), "Download Failed")
        }

        // Checks progress after 60000 ms, one minute. Retry clears the old timer, so each start
        // has one pending check.
        handler.postDelayed({
            checkDownloadStalled()
        }, 60000)

        downloadDisposable = appData.downloadEvents()
            .subscribe { download ->
                if (download.id == downloadId) {
                    // Stores the latest status for checkDownloadStalled to read.
                    downloadStatus = download.status
                    when (download.status) {
                        DownloadStatus.DOWNLOADING -> {
                            binding.txtDialogText.text =
                                resources.getString(R.string.downloading).replace(
                                    "##",
                                    download.progress.toString()
                                )
                            binding.downloadProgress.progress = download.progress
                        }

                        DownloadStatus.COMPLETED -> {
                            onDownloadComplete?.invoke(download.file)
                            dismissAllowingStateLoss()
                        }

                        DownloadStatus.FAILED -> {
                            // The lambda shows a slow-connection toast for a timeout, otherwise
                            // the throwable's message or "Unknown error", and then dismisses.
                            appData.showFailedDialog(
                                requireActivity(),
                                downloadId = downloadId
                            ) {
                                if (download.error == DownloadError.CONNECTION_TIMED_OUT) {
                                    showToast(
                                        requireActivity(),
                                        R.string.looks_like_your_internet_is_slow_please_try_again
                                    )
                                } else {
                                    val text = (download.error.throwable?.message ?: "Unknown error")
                                    showToast(requireActivity(), text)
                                }
                                dismissAllowingStateLoss()
                            }
                        }

                        // A cancel, such as the one from the stall check, shows the retry and
                        // cancel buttons again.
                        DownloadStatus.CANCELLED -> {
                            binding.txtDialogBtn1.visibility = View.VISIBLE
                            binding.txtDialogBtn2.visibility = View.VISIBLE

                        }

                        DownloadStatus.ADDED -> {
                            showToast(requireActivity(), "added for downloaded")
                        }

                        else -> {}
                    }
                }
            }
    }

    private fun onDownloadStarted(request: DownloadRequest) {
        showToast(
            requireActivity(), "The download has started, this will take a minute to complete"
        )

        // The event filter and the stall check's cancel both use this id.
        downloadId = request.id
        isDownloadStarted = true
        // Makes the view changes run on the main thread, whatever thread the manager calls back
        // on.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                binding.txtDialogBtn1.visibility = View.GONE
                binding.txtDialogBtn2.visibility = View.GONE
            }
        }
    }

    private fun onDownloadFailed(error: DownloadError) {
        showToast(requireActivity(), "Download Initiate Failed")
    }

    var downloadStatus: DownloadStatus = DownloadStatus.NONE

    /**
     * Any status other than COMPLETED, DOWNLOADING, PAUSED or FAILED counts as stalled. For
     * example, if no matching event has come after 60 s, the status is still NONE, so the message
     * changes and the download is cancelled. Any CANCELLED event that follows shows the buttons.
     */
    private fun checkDownloadStalled() {
        if (downloadStatus != DownloadStatus.COMPLETED && downloadStatus != DownloadStatus.DOWNLOADING && downloadStatus != DownloadStatus.PAUSED && downloadStatus != DownloadStatus.FAILED) {
            binding.txtDialogText.text =
                getString(R.string.the_app_has_been_unable_to_download_this_update_please_try_again_or_click_cancel)
            // context?.let skips the cancel once the fragment is detached. If the download never
            // started, the id passed is -1.
            context?.let { appData.getDownloadManager(it)?.cancel(downloadId) }
        }
    }
    companion object {
        val TAG: String = AppDownloadDialog::class.java.simpleName

        /**
         * Sets the URL as an argument and the completion callback as a field on the new dialog.
         */
        fun newInstance(
            appDownloadUrl: String, onDownloadComplete: ((String) -> Unit?)? = null
        ): AppDownloadDialog {
            val dialog = AppDownloadDialog()
            val args = bundleOf("APP_DOWNLOAD_URL" to appDownloadUrl)
            dialog.arguments = args
            dialog.onDownloadComplete = onDownloadComplete
            return dialog
        }
    }
}
