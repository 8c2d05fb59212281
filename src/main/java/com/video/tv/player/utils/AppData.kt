package com.video.tv.player.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.text.format.Formatter
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.CatchupShowModel
import com.dorvobex.purplesdk.sdkmodels.Episodes
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import io.nn.neun.ConnectionRepository
import com.dorvobex.purplesdk.sdknums.PSLoginType
import io.nn.neun.AppDeviceHolder
import io.nn.neun.BaseActivity
import io.nn.neun.showToast
import androidx.lifecycle.lifecycleScope
import com.video.tv.player.details.MovieSeriesDetailActivity
import com.video.tv.player.details.StorageAlertDialog
import com.video.tv.player.models.EpisodeWithDownload
import com.video.tv.player.models.isDownloadedAs
import com.video.tv.player.models.StorageInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.nn.neun.DateUtils
import io.nn.neun.FontSize
import io.nn.neun.DownloadItem
import io.nn.neun.DownloadRequest
import io.nn.neun.ErrorListener
import io.nn.neun.SuccessListener
import io.nn.neun.PrefKeys
import io.nn.neun.nullToEmpty
import io.nn.neun.toSafeInt
import okhttp3.OkHttpClient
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

    /** The provider login in use (ConnectionRepository.loginInfo). */
    val loginInfo: ConnectionInfoModel get() = ConnectionRepository().loginInfo

    /** [info] is a code login, whose account data is kept as JSON in its codeLoginData. */
    fun isCodeLogin(info: ConnectionInfoModel): Boolean = info.loginType == PSLoginType.CODELOGIN

    /** The simple UI theme (KEY_THEME_TYPE "SIMPLE") instead of the advanced one. */
    fun isSimpleTheme(): Boolean = AppDeviceHolder.getString(PrefKeys.KEY_THEME_TYPE) == "SIMPLE"

    /** Saves the UI theme the next start uses (the theme setting). */
    fun setSimpleTheme(simple: Boolean) = AppDeviceHolder.put(PrefKeys.KEY_THEME_TYPE, if (simple) "SIMPLE" else "ADVANCED")

    /** Phone layout (the live TV list's name for [isMobileMode]). */
    fun isCountry(): Boolean = isMobileMode

    /** Channel pages the live TV screen has loaded, by catch-up/layout/category/page, for as long as it stays open. */
    val channelCache = HashMap<String, List<BaseModel>>()

    fun hasChannelCache(): Boolean = channelCache.isNotEmpty()

    /** The archive of the catch-up channel on screen (days → programmes), while its screen is open. */
    var catchupMap: Map<String, List<CatchupShowModel>>? = null

    /** Whether the catch-up screen opens on its "Live" entry instead of the first archived day. */
    var liveSelected = false

    fun isLiveSelected(): Boolean = liveSelected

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

    /** Changes the screens on show redraw for (the text size). */
    fun appEvents(): Observable<FontSize> = fontSizeSubject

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

    /** The film, series or channel the user opened last; the screen it opens reads it (as a property or by get/set). */
    @get:JvmName("selectedModel") @set:JvmName("selectedModel")
    var selectedModel: BaseModel? = null

    /** An item waiting to be opened; opening another one clears it. */
    var pendingModel: BaseModel? = null

    fun getSelectedModel(): BaseModel? = selectedModel

    fun setSelectedModel(model: BaseModel?) {
        selectedModel = model
    }

    /** The download the user opened last, as a property or by set. */
    @get:JvmName("selectedDownload") @set:JvmName("selectedDownload")
    var selectedDownload: DownloadItem? = null

    fun setSelectedDownload(download: DownloadItem?) {
        selectedDownload = download
    }

    /** Details of the film or series on screen (duration, seasons, episodes), as a property or by get/set. */
    @get:JvmName("mediaInfo") @set:JvmName("mediaInfo")
    var mediaInfo: MediaInfoModel? = null

    fun getMediaInfo(): MediaInfoModel? = mediaInfo

    fun setMediaInfo(model: MediaInfoModel?) {
        mediaInfo = model
    }

    fun isTvMode(): Boolean = !isMobileMode

    fun isMobile(): Boolean = isMobileMode

    /** Result lists are plain one-column lists (phone layout) rather than leanback grids. */
    val asListView: Boolean get() = isMobileMode

    /** Focused cards and buttons take the primary colour: the simple UI theme. */
    fun isPrimaryColorEnabled(): Boolean = isSimpleTheme()

    fun isThemeColorEnabled(): Boolean = isSimpleTheme()

    fun hasAccess(): Boolean = isSimpleTheme()

    /** Whether the active network reaches the internet (NetworkMonitor's poll). */
    fun isOnline(): Boolean {
        val manager = MyApplication.getInstance()?.getSystemService(ConnectivityManager::class.java) ?: return false
        return manager.getNetworkCapabilities(manager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    fun isTv(): Boolean = isTvMode()

    /** The hourly catalogue refresh (DashboardActivity, AutoRefreshReceiver) is running; favourites wait for it. */
    var isRefreshing = false

    fun isRefreshRequired(): Boolean = isRefreshing

    /** The films screen's name for [isRefreshRequired]: lists wait while the data is being refreshed. */
    fun isRestricted(): Boolean = isRefreshRequired()

    /** The download manager, read as the details screen's store of downloads. */
    fun getDownloadRepository(context: Context): Fetch? = getDownloadManager(context)

    /** Episodes of the series in [mediaInfo], each with its download if there is one (on the main thread). */
    fun getEpisodesWithDownload(context: Context, onResult: (List<EpisodeWithDownload>) -> Unit) {
        val episodes = mediaInfo?.seriesInfoModel?.episodesList.orEmpty()
        val manager = getDownloadManager(context) ?: return onResult(episodes.map { EpisodeWithDownload(it, null) })
        manager.getDownloads { all ->
            onResult(episodes.map { episode -> EpisodeWithDownload(episode, all.firstOrNull { episode.isDownloadedAs(it) }) })
        }
    }

    /**
     * Asks the server for [url] (HEAD, following redirects) off the main thread; [onValid] gets the
     * address the file is served from. A failure is told to the user.
     */
    fun validateDownloadUrl(activity: BaseActivity, url: String, onValid: (String) -> Unit) = headRequest(activity, url) { response ->
        if (response?.isSuccessful == true) onValid(response.request.url.toString())
        else {
            activity.hideLoader()
            activity.showToast(R.string.something_went_wrong_while_downloading)
        }
    }

    /**
     * Asks the user to download [url] (its size against [storageInfo], StorageAlertDialog): the film
     * [model], or for a series the episode at [index] of the list on screen.
     */
    fun addDownload(activity: MovieSeriesDetailActivity, url: String, storageInfo: StorageInfo, model: BaseModel?, index: Int?) {
        val item = if (model is SeriesModel && index != null) activity.episodeAdapterOf?.episodeAt(index) else model
        item ?: return
        headRequest(activity, url) { response ->
            StorageAlertDialog(activity, storageInfo, item, index).invoke(response?.header("Content-Length")?.toLongOrNull() ?: 0L)
        }
    }

    /** Starts the failed download [downloadId] again; [onComplete] runs once the manager has it. */
    fun retryDownload(context: Context, downloadId: Int?, onComplete: () -> Unit) {
        val manager = getDownloadManager(context)
        if (manager == null || downloadId == null) return onComplete()
        manager.retry(downloadId)
        manager.getDownloads { onComplete() }
    }

    /** Queues [request], or when null [download] again (its URL, file, group, tag and extras); [onStatus] tells whether the manager took it. */
    fun enqueueDownload(context: Context, request: DownloadRequest?, download: DownloadItem, onStatus: (Boolean) -> Unit) {
        val manager = getDownloadManager(context) ?: return onStatus(false)
        val again = request ?: DownloadRequest(download.url, download.file).apply { groupId = download.group; tag = download.tag; setExtras(download.extras) }
        manager.enqueue(again, SuccessListener { onStatus(true) }, ErrorListener { onStatus(false) })
    }

    private fun headRequest(activity: BaseActivity, url: String, onResponse: (okhttp3.Response?) -> Unit) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val response = runCatching { http.newCall(okhttp3.Request.Builder().url(url).head().build()).execute().apply { close() } }.getOrNull()
            withContext(Dispatchers.Main) { onResponse(response) }
        }
    }

    /** The multi-screen channel picker's name for [isMobileMode]. */
    fun isMobileLayout(): Boolean = isMobileMode

    private var liveDataLoaded = true
    private var epgDataLoaded = true

    /** Live TV as the last fetch left it: cleared when the user asks for a refresh, set again when the fetch screen has stored it. */
    fun setLiveDataLoaded(loaded: Boolean) {
        liveDataLoaded = loaded
    }

    /** The guide (EPG), as [setLiveDataLoaded] for live TV. */
    fun setEpgDataLoaded(loaded: Boolean) {
        epgDataLoaded = loaded
    }

    /** Live TV asked for again and not stored yet, or the last full refresh (KEY_LAST_REFRESH_DATA_TIME) was before today. */
    fun isRefreshDataDue(): Boolean =
        !liveDataLoaded || DateUtils.isPastDate(AppDeviceHolder.getLong(PrefKeys.KEY_LAST_REFRESH_DATA_TIME))

    /** The guide asked for again and not stored yet. */
    fun isRefreshEpgDue(): Boolean = !epgDataLoaded

    /**
     * Downloads the film [model] (VodModel) or the episode [model] (Episodes) of the series in
     * [selectedModel] into filesDir/downloads, with its poster; [onStatus] tells whether the
     * download manager queued it.
     */
    fun startDownload(context: Context, model: BaseModel?, onStatus: (Boolean) -> Unit) {
        val dir = File(context.filesDir, "downloads").apply { mkdirs() }
        val series = selectedModel as? SeriesModel
        if (model is VodModel) {
            val url = PurpleSDK.getMovieUrl(model.stream_id, model.container_extension) ?: return onStatus(false)
            val request = DownloadRequest(url, File(dir, "vod_${model.stream_id}.${model.container_extension}").path)
            request.groupId = model.stream_id.toSafeInt()
            request.tag = PSStreamType.VOD.name
            val poster = savePoster(model.stream_icon, File(dir, "vod_${model.stream_id}.jpg"))
            startMovieDownload(request, model, poster, this, context, onStatus)
        } else if (model is Episodes && series != null) {
            val url = PurpleSDK.getSeriesEpisodeUrl(model.id, model.container_extension) ?: return onStatus(false)
            val request = DownloadRequest(url, File(dir, "episode_${model.id}.${model.container_extension}").path)
            request.groupId = series.series_id.toSafeInt()
            request.tag = PSStreamType.SERIES.name
            val poster = savePoster(series.cover, File(dir, "series_${series.series_id}.jpg"))
            val episodePoster = savePoster(model.movie_image, File(dir, "episode_${model.id}.jpg"))
            startEpisodeDownload(request, model, series.cover.nullToEmpty(), poster, episodePoster, this, context, onStatus)
        } else {
            onStatus(false)
        }
    }

    /**
     * Deletes every download of [streamId] (a film, or all episodes of a series), or the one
     * download [downloadId], with its file and posters; [onDone] gets the first one deleted, or
     * null when none matched.
     */
    fun deleteDownload(context: Context, streamId: Int? = null, downloadId: Int? = null, onDone: (DownloadItem?) -> Unit) {
        val manager = getDownloadManager(context) ?: return onDone(null)
        manager.getDownloads { all ->
            val matching = all.filter { (streamId != null && it.group == streamId) || it.id == downloadId }
            matching.forEach { manager.delete(it.id) }
            if (downloadId != null) matching.forEach { deleteDownloadPoster(it) } else deletePosterFiles(matching)
            onDone(matching.firstOrNull())
        }
    }

    /** Saves the image at [url] into [file] in the background (when there is one) and gives [file] back. */
    private fun savePoster(url: String?, file: File): File {
        if (!url.isNullOrEmpty()) {
            Thread {
                runCatching {
                    http.newCall(okhttp3.Request.Builder().url(url).build()).execute().use { response ->
                        if (response.isSuccessful) file.outputStream().use { response.body!!.byteStream().copyTo(it) }
                    }
                }
            }.start()
        }
        return file
    }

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
        val http = OkHttpClient()
    }
}

/** The settings screens' name for [AppData]. */
typealias AppSettings = AppData
