package com.video.tv.player.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.video.tv.player.R
import io.nn.neun.AppDeviceHolder
import io.nn.neun.FontSize
import io.nn.neun.PrefKeys
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File

/**
 * The app's in-memory session state, one instance for the process (Koin `single { AppData() }`).
 */
class AppData {

    /** Phone layout instead of TV (KEY_DEVICE_TYPE "MOBILE"); the device-type setting changes both. */
    var isMobileMode = AppDeviceHolder.getString(PrefKeys.KEY_DEVICE_TYPE) == "MOBILE"

    private var useCategoryId = false
    private var downloadManager: Fetch? = null
    private val downloads = PublishSubject.create<Download>()

    /** Whether the panel groups live channels by category id instead of country name. */
    fun setIsUseCategoryId(useCategoryId: Boolean) {
        this.useCategoryId = useCategoryId
    }

    fun isCountryByCatId(): Boolean = useCategoryId

    /** Phone layout (the live TV list's name for [isMobileMode]). */
    fun isCountry(): Boolean = isMobileMode

    /** Whether the logged-in connection has its programme guide switched off (its EPG mode "Disabled"). */
    fun isEpgDisabled(): Boolean = PurpleSDK.session.connectionInfoModel.epgMode == "Disabled"

    /** The advanced UI theme (KEY_THEME_TYPE other than "SIMPLE"). */
    fun isAdvancedTheme(): Boolean = AppDeviceHolder.getString(PrefKeys.KEY_THEME_TYPE) != "SIMPLE"

    /** Puts the left-menu positions (AppConstants) at the first menu item when they are unset. */
    fun initIndexes(context: Context) {
        AppConstants.setIndexes(FIRST_MENU_INDEX, FIRST_MENU_INDEX)
    }

    /** The app's download manager, made on first use; every change of a download reaches [downloadEvents]. */
    fun getDownloadManager(context: Context): Fetch? {
        downloadManager?.let { return it }
        return Fetch.getInstance(FetchConfiguration.Builder(context.applicationContext).build())
            .addListener(DownloadRelay())
            .also { downloadManager = it }
    }

    /** Changes of every download, on the main thread. */
    fun downloadEvents(): Observable<Download> = downloads

    /** Content URI of a downloaded APK in filesDir, for the package installer (FileProvider in the manifest). */
    fun getDownloadedApkUri(context: Context, path: String): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".provider", File(path))

    /** The text size the user picked last (font setting); screens on show restyle from it. */
    val fontSizeSubject: PublishSubject<FontSize> = PublishSubject.create()

    /** Size of the app's cache folders, as the user reads it ("1.2 MB"). */
    fun getCacheSize(): String {
        val context = MyApplication.getContext()
        val bytes = cacheDirs(context).sumOf { dir -> dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() } }
        return Formatter.formatShortFileSize(context, bytes)
    }

    /** Deletes everything in the app's cache folders, keeping the folders. */
    fun clearCache() {
        cacheDirs(MyApplication.getContext()).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    private fun cacheDirs(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir)

    /** Tells the user the download [downloadId] failed; on OK its partial file is deleted and [onClose] runs. */
    fun showFailedDialog(activity: Activity, downloadId: Int, onClose: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.something_went_wrong_while_downloading)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ ->
                getDownloadManager(activity)?.delete(downloadId)
                onClose()
            }.show()
    }

    private var selectedModel: BaseModel? = null
    private var mediaInfo: MediaInfoModel? = null

    /** The channel, film or series the user opened last; the players and details read it. */
    fun setSelectedModel(model: BaseModel?) {
        selectedModel = model
    }

    fun getSelectedModel(): BaseModel? = selectedModel

    /** Details of the selected film or series as the details screen loaded them (a series' episodes). */
    fun setMediaInfo(model: MediaInfoModel?) {
        mediaInfo = model
    }

    fun getMediaInfo(): MediaInfoModel? = mediaInfo

    private inner class DownloadRelay : FetchListener {
        override fun onAdded(download: Download) = downloads.onNext(download)
        override fun onQueued(download: Download, waitingOnNetwork: Boolean) = downloads.onNext(download)
        override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) =
            downloads.onNext(download)
        override fun onCompleted(download: Download) = downloads.onNext(download)
        override fun onError(download: Download, error: Error, throwable: Throwable?) = downloads.onNext(download)
        override fun onCancelled(download: Download) = downloads.onNext(download)
    }

    private companion object {
        const val FIRST_MENU_INDEX = 1
    }
}

/** The settings screens' name for [AppData]. */
typealias AppSettings = AppData
