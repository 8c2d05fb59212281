/*
 * Shows the user's downloaded movies and series, grouped into rows, and lets them play, delete or
 * retry each entry. Loading starts in onViewCreated: applyLayoutMode chooses the list widget for
 * TV or non-TV mode, then loadDownloads asks the download manager for all downloads, builds rows
 * and hands them to populateAdapter. A live Rx subscription pushes VOD progress into the current
 * adapter, and an EventBus signal triggers a full reload. The maxConnection value, fetched
 * asynchronously from the stored user info, decides whether playback or a restarted download must
 * wait for other downloads. Long-pressing an item opens a popup whose choices call back into
 * AppData and then reload the list.
 */
package com.video.tv.player.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.base.BaseFragment
import com.video.tv.player.details.MovieSeriesDetailActivity
import com.video.tv.player.models.HomeRowModel
import com.video.tv.player.models.SeriesWithDownload
import com.video.tv.player.player.PlayerActivity
import com.video.tv.player.utils.AppData
import com.video.tv.player.utils.EventBus
import io.nn.neun.AppDeviceHolder
import io.nn.neun.DownloadBinding
import io.nn.neun.DownloadItem
import io.nn.neun.DownloadOptionAdapter
import io.nn.neun.DownloadStatus
import io.nn.neun.HomeAdapter
import io.nn.neun.PlayerModel
import io.nn.neun.PrefKeys
import io.reactivex.rxjava3.disposables.Disposable as RxDisposable
import io.nn.neun.fileSize
import io.nn.neun.formatFileSize
import io.nn.neun.ifNotEmpty
import io.nn.neun.notifyUser
import io.nn.neun.notifyUserMessage
import io.nn.neun.setColumnLayout
import io.nn.neun.setVerticalGrid
import io.nn.neun.streamId
import io.nn.neun.streamType
import io.nn.neun.toSafeInt
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class DownloadFragment() : BaseFragment() {

    companion object {
        fun newInstance(fromSetting: Boolean = false): DownloadFragment {
            val fragment = DownloadFragment()
            val args = Bundle()
            // This key is the one fromSettingLazy reads, so a fragment built any other way has no
            // value for it.
            args.putBoolean("FROM_SETTING", fromSetting)
            fragment.arguments = args
            return fragment
        }

        /**
         * Equivalent to newInstance(false), so the delete-download layout stays hidden.
         */
        fun getInstance() = newInstance()
    }

    private lateinit var binding: DownloadBinding
    private var subscription: RxDisposable? = null
    private var adapter: HomeAdapter? = null
    /**
     * Stays null until the user-info callback in onViewCreated fills it. Null means
     * single-connection waiting is skipped.
     */
    private var maxConnection: String? = null
    private var popupWindow: PopupWindow? = null
    private val fromSettingLazy: Lazy<Boolean> = lazy {
        // requireArguments throws if the fragment was not made through newInstance(), since no
        // arguments are set otherwise.
        requireArguments().getBoolean("FROM_SETTING")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DownloadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        disposeSubscription()
        super.onDestroy()
    }

    /**
     * Holds the position last reported by the adapter's fourth callback. It starts at -1 before
     * anything is focused, and isFocusAtLeftEdge reads it.
     */
    private var selectedPosition = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs asynchronously, so a tap that arrives before this callback sees a null
        // maxConnection.
        PurpleSDK.db.xstreamUserInfo().getXstreamUserInfo {
            it?.let { user -> maxConnection = user.max_connection }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The collector is bound to the view lifecycle, so it stops when the view is
            // destroyed. Only a bundle whose refresh flag is true causes a reload; a false flag is
            // ignored.
            EventBus.events.collect { bundle ->
                if (bundle.containsKey("EVENT_BUS_REFRESH_DOWNLOADED")) {
                    if (bundle.getBoolean("EVENT_BUS_REFRESH_DOWNLOADED")) {
                        loadDownloads()
                    }
                }
            }
        }

        // Runs before the first load. Every path through loadDownloads later calls hideLoader.
        showRefreshAlert()
        subscribeDownloadEvents()
        applyLayoutMode()
        setupDeleteToggle()
    }

    /**
     * Called on first display and again after each successful delete, because it ends by reloading
     * the whole list.
     */
    private fun applyLayoutMode() {
        binding.txtLongPressMsg.visibility = View.GONE

        binding.layoutDeleteDownload.visibility =
            if (isFromSetting()) View.VISIBLE else View.GONE

        // TV mode uses rvmDownload. Otherwise rvmDownload is hidden and vgvDownload is only
        // configured here; populateAdapter makes it visible once there is data.
        if (appData.isTvMode()) {
            binding.rvmDownload.visibility = View.VISIBLE
            binding.rvmDownload.setColumnLayout(1)
        } else {
            binding.rvmDownload.visibility = View.GONE
            binding.vgvDownload.setVerticalGrid(1)
        }
        loadDownloads()
    }

    fun setupDeleteToggle() {
        // The icon's selected state mirrors the stored preference, which defaults to false when
        // unset. Each tap flips the icon and writes the new value straight back.
        binding.deleteToggleIcon.isSelected =
            AppDeviceHolder.getBoolean(PrefKeys.KEY_DELETE_DOWNLOAD_CONTENT_AFTER_WATCH, false)

        binding.deleteToggleLayout.setOnClickListener {
            binding.deleteToggleIcon.isSelected = !binding.deleteToggleIcon.isSelected
            AppDeviceHolder.put(PrefKeys.KEY_DELETE_DOWNLOAD_CONTENT_AFTER_WATCH, binding.deleteToggleIcon.isSelected)
        }
    }

    private fun subscribeDownloadEvents() {
        // Disposing first keeps repeated calls from stacking subscriptions. This subscription
        // lives until onDestroy.
        disposeSubscription()
        subscription = appData.downloadEvents()
            .subscribe { download ->
                if (download.streamType == PSStreamType.VOD.name) {
                    adapter?.updateDownload(download)
                }
            }
    }

    private fun disposeSubscription() {
        subscription?.dispose()
        subscription = null
    }

    private fun loadDownloads() {
        // If getDownloadManager returns null, the safe call skips everything and the list is left
        // as it was.
        appData.getDownloadManager(requireActivity())?.getDownloads { downloadList ->
            val list = mutableListOf<HomeRowModel>()

            // The movies row is added before the series row, so movies always appear first when
            // both exist. An empty filter result adds no row.
            downloadList.filter { it.streamType == PSStreamType.VOD.name }.ifNotEmpty { vodDownloads ->
                list.add(HomeRowModel(PSStreamType.VOD, requireActivity().resources.getString(R.string.movies), vodDownloads))
            }

            downloadList.filter { it.streamType == PSStreamType.SERIES.name }.ifNotEmpty { seriesDownloads ->
                val groupedData = seriesDownloads.groupBy { it.streamId }
                val seriesList = groupedData.map { (_, episodes) ->
                    val totalSize = episodes.sumOf { it.fileSize }
                    val formattedSize = totalSize.formatFileSize(requireActivity())
                    SeriesWithDownload(formattedSize, episodes.size, episodes.first())
                }
                list.add(HomeRowModel(PSStreamType.SERIES, requireActivity().resources.getString(R.string.series), seriesList))
            }

            when {
                // With neither movies nor series, both lists are hidden and the empty message is
                // shown instead.
                list.isEmpty() -> {
                    binding.txtNoDataMsg.visibility = View.VISIBLE
                    binding.txtLongPressMsg.visibility = View.GONE
                    binding.rvmDownload.visibility = View.GONE
                    binding.vgvDownload.visibility = View.GONE
                    hideLoader()
                }
                else -> populateAdapter(list)
            }
        }
    }

    private fun populateAdapter(list: MutableList<HomeRowModel>) {
        binding.txtNoDataMsg.visibility = View.GONE
        binding.txtLongPressMsg.visibility = View.VISIBLE
        // Old adapters are detached before the new one is built, so the field never points at an
        // adapter the UI no longer shows.
        binding.rvmDownload.adapter = null
        binding.vgvDownload.adapter = null
        adapter = null

        val homeAdapter = HomeAdapter(
            requireActivity(),
            true,
            appData.isTvMode(),
            {},
            { model ->
                if (model is DownloadItem) {
                    // Only completed downloads open the player. Every other status just shows a
                    // message.
                    when (model.status) {
                        DownloadStatus.DOWNLOADING -> requireActivity().notifyUser(R.string.download_in_progress)
                        DownloadStatus.QUEUED -> requireActivity().notifyUser(R.string.download_in_queue)
                        DownloadStatus.COMPLETED -> openDownloadedMovie(model)
                        DownloadStatus.FAILED -> requireActivity().notifyUser(R.string.download_failed)
                        else -> requireActivity().notifyUser(R.string.media_not_found)
                    }
                } else if (model is SeriesWithDownload) {
                    // A series entry is looked up by the streamId of its representative episode.
                    // If the lookup finds nothing, the user is told the media is missing.
                    val series = PurpleSDK.db.series()
                    series.getSeriesBySeriesId(
                        model.download.streamId.toString()
                    ) {
                        if (it == null) {
                            requireActivity().notifyUser(R.string.media_not_found)
                        } else {
                            // The detail screen is handed the series through the shared
                            // appData.selectedModel field rather than through the intent.
                            appData.selectedModel = it
                            requireActivity().startActivity(Intent(requireActivity(), MovieSeriesDetailActivity::class.java).apply {
                                putExtra("FROM_DOWNLOAD", true)
                                putExtra("STREAM_TYPE", PSStreamType.SERIES)
                            })
                        }
                    }
                } else {
                    requireActivity().notifyUser(R.string.media_not_found)
                }
            },
            { v, any -> showDownloadPopup(v, any) },
            { position -> selectedPosition = position }
        )
        hideLoader()
        homeAdapter.submitList(list)
        adapter = homeAdapter

        if (appData.isTvMode()) {
            binding.rvmDownload.visibility = View.VISIBLE
            binding.rvmDownload.adapter = adapter
        } else {
            binding.vgvDownload.visibility = View.VISIBLE
            binding.vgvDownload.adapter = adapter
        }
    }

    private fun showDownloadPopup(v: View, download: Any) {
        // Any popup that is already open is closed first, so only one can show at a time.
        popupWindow?.dismiss()

        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.layout_popup, null)

        val recyclerView = layout.findViewById<View>(R.id.layoutPopupRecycler) as RecyclerView
        recyclerView.layoutManager =
            LinearLayoutManager(requireActivity())

        popupWindow = PopupWindow(
            layout,
            resources.getDimension(R.dimen.download_popup_width).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        // Delete and close are always offered. Retry is inserted at the top only for a single
        // failed DownloadItem, never for a series entry.
        val options = arrayListOf(
            resources.getString(R.string.delete_download),
            resources.getString(R.string.close)
        )
        if (download is DownloadItem) {
            if (download.status == DownloadStatus.FAILED) {
                options.add(0, resources.getString(R.string.retry_download))
            }
        }

        val adapter = DownloadOptionAdapter(options) { item ->
            if (item == resources.getString(R.string.delete_download)) {
                showRefreshAlert()
                // The streamId comes from whichever type the item is. A DownloadItem removes one
                // movie; a SeriesWithDownload removes by the series streamId, which the success
                // message treats as all of its episodes.
                appData.deleteDownload(requireActivity(), (download as? DownloadItem)?.streamId ?: (download as? SeriesWithDownload)?.download?.streamId) { downloadItem ->
                    if (downloadItem != null) {
                        if (downloadItem.streamType == PSStreamType.VOD.name) {
                            requireActivity().notifyUser(R.string.deleted_successfully)
                        } else {
                            requireActivity().notifyUser(R.string.all_episode_deleted_successfully)
                        }
                        // On success, reloading through applyLayoutMode rebuilds the rows, which
                        // also hides the loader. On failure, the loader has to be hidden by hand.
                        applyLayoutMode()
                    } else {
                        hideLoader()
                        requireActivity().notifyUser(R.string.something_went_wrong)
                    }
                }
            } else if (item == resources.getString(R.string.retry_download)) {
                if (download is DownloadItem) {
                    showRefreshAlert()
                    // Retry removes the failed entry by its download id, then looks the movie up
                    // again and starts a fresh download.
                    appData.deleteDownload(requireActivity(), downloadId = download.id) {
                        val vod = PurpleSDK.db.vod()
                        vod.getMovieByStreamId(download.streamId.toString()) { movieModel ->
                            appData.startDownload(requireActivity(), movieModel) { success ->
                                hideLoader()
                                if (success) {
                                    // With a one-connection limit a different message is shown. A
                                    // null maxConnection falls back to the plain started message.
                                    maxConnection?.let { max ->
                                        if (max.toSafeInt() == 1) {
                                            requireActivity().notifyUser(R.string.download_started_1_connection_msg)
                                        } else {
                                            requireActivity().notifyUser(R.string.download_started)
                                        }
                                    } ?: run {
                                        requireActivity().notifyUser(R.string.download_started)
                                    }
                                } else {
                                    requireActivity().notifyUser(R.string.something_went_wrong_while_downloading)
                                }
                            }
                        }
                    }
                }
            }
            popupWindow?.dismiss()
        }
        recyclerView.adapter = adapter

        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // The popup is placed at the item's left edge, halfway down it. For example, a view at
        // screen y 400 with height 100 gets a popup whose top is at y 450.
        popupWindow?.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + v.height / 2)
    }

    private fun openDownloadedMovie(download: DownloadItem) {
        val vod = PurpleSDK.db.vod()
        vod.getMovieByStreamId(download.streamId.toString()) {
            if (it == null) {
                requireActivity().notifyUser(R.string.media_not_found)
            } else {
                // Both the movie and its download record are stored on appData for the player to
                // read.
                appData.selectedModel = it
                appData.selectedDownload = download

                val context: Context = requireActivity()
                // With a single allowed connection, playback waits until no other download is queued or running
                val launched = maxConnection?.let { max ->
                    if (max.toSafeInt() == 1) {
                        // This AppData is injected through Koin here, which is separate from the
                        // appData property used elsewhere in this class.
                        val launcherAppData: AppData by KoinJavaComponent.inject(AppData::class.java)
                        launcherAppData.getDownloadManager(context)?.getDownloadsWithStatus(
                            listOf(DownloadStatus.QUEUED, DownloadStatus.DOWNLOADING)
                        ) { downloadList ->
                            if (downloadList.isEmpty()) {
                                context.startActivity(Intent(context, PlayerActivity::class.java).apply {
                                    putExtra("PLAYER_MODEL", PlayerModel(
                                        it.name,
                                        download.file,
                                        "Player",
                                        PSStreamType.VOD.name,
                                        it.category_id
                                    ))
                                    putExtra("FROM_DOWNLOAD", true)
                                    putExtra("STREAM_TYPE", PSStreamType.VOD)
                                })
                            } else {
                                context.notifyUserMessage(context.resources.getString(R.string.download_started_1_connection_msg))
                            }
                        }
                    } else {
                        // Any limit other than 1 opens the player at once.
                        context.startActivity(Intent(context, PlayerActivity::class.java).apply {
                            putExtra("PLAYER_MODEL", PlayerModel(
                                it.name,
                                download.file,
                                "Player",
                                PSStreamType.VOD.name,
                                it.category_id
                            ))
                            putExtra("FROM_DOWNLOAD", true)
                            putExtra("STREAM_TYPE", PSStreamType.VOD)
                        })
                    }
                }
                // Launched is null when maxConnection is null, or when the single-connection
                // branch's download manager lookup returns null. In either case the player is
                // started directly here.
                if (launched == null) {
                    context.startActivity(Intent(context, PlayerActivity::class.java).apply {
                        putExtra("PLAYER_MODEL", PlayerModel(
                            it.name,
                            download.file,
                            "Player",
                            PSStreamType.VOD.name,
                            it.category_id
                        ))
                        putExtra("FROM_DOWNLOAD", true)
                        putExtra("STREAM_TYPE", PSStreamType.VOD)
                    })
                }
            }
        }
    }

    /**
     * The value is read from arguments on first use and cached by the lazy delegate.
     */
    fun isFromSetting(): Boolean {
        return fromSettingLazy.value
    }

    fun isFocusAtLeftEdge(isLeft: Boolean = false): Boolean {
        if (!isLeft)
            return false

        // A position below 1 means the first item or none selected (-1); only then can focus leave
        // to the left, and only if the list in use holds focus.
        if (selectedPosition < 1) {
            return if (appData.isTvMode()) binding.rvmDownload.hasFocus() else binding.vgvDownload.hasFocus()
        }

        return false
    }
}
