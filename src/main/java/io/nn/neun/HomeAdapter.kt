/*
 * Shows a list of home-screen rows, each a titled strip of live channels, VOD items or series, and
 * builds a new inner adapter for a row on every full bind. Rows are diffed by stream type and
 * title, and full equality decides whether their content changed. When a download changes,
 * updateDownload stores it in currentDownload and posts payload code 10 to the row whose stream
 * type name matches. The partial bind then routes code 10 to replaceEpisodeDownload and code 20 to
 * refreshEpisodeDownload, and both read currentDownload. The verticalRows flag picks which of the
 * row layout's two grids is used, and downloadMode picks the download-aware inner adapters.
 */
package io.nn.neun

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.core.view.isVisible
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.models.EpisodeWithDownload
import com.video.tv.player.models.HomeRowModel
import com.video.tv.player.models.SeriesWithDownload
import io.nn.neun.ResourceUtils.getDimensionPx

class HomeAdapter(
    private val mContext: Context,
    private val downloadMode: Boolean,
    private val verticalRows: Boolean,
    private val onFocus: (Any) -> Unit,
    private val onClick: (Any) -> Unit,
    private val onLongClick: (View, Any) -> Unit,
    private val onFirstFocusedView: (Int) -> Unit
) : ListAdapter<HomeRowModel, HomeAdapter.HomeHolder>(object :
    DiffUtil.ItemCallback<HomeRowModel>() {
    /**
     * Identity is the pair of stream type and title, so two rows of the same type with different
     * titles count as separate items.
     */
    override fun areItemsTheSame(oldItem: HomeRowModel, newItem: HomeRowModel): Boolean {
        return oldItem.streamType == newItem.streamType && oldItem.title == newItem.title
    }

    /**
     * Uses the model's equals; when it returns false for a matching row, the row is rebound in
     * full and gets a new inner adapter.
     */
    override fun areContentsTheSame(oldItem: HomeRowModel, newItem: HomeRowModel): Boolean {
        return oldItem == newItem
    }
}) {

    // Holds the latest download passed to updateDownload. The payload carries only a code, so the
    // holder methods read the item from this field.
    private var currentDownload: DownloadItem? = null

    fun updateDownload(download: DownloadItem) {
        // With no rows nothing is stored, so currentDownload keeps whatever value it had before.
        if (currentList.isNotEmpty()) {
            currentDownload = download
            // Matches the enum name of the row's type against the download's streamType text. For
            // example, with rows [LIVE, VOD, SERIES] and streamType "SERIES", this gives 2, and
            // row 2 is notified with code 10.
            var seriesPos =
                currentList.indexOfFirst { it.streamType.name == download.streamType }
            if (seriesPos != -1 && currentList.size > seriesPos)
                notifyItemChanged(seriesPos, 10)
        }
    }

    override fun onBindViewHolder(holder: HomeHolder, position: Int) {
        val rowData = currentList[position]
        holder.bind(position, rowData)
    }

    override fun onBindViewHolder(
        holder: HomeHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty list means a full rebind. RecyclerView's default routes that to the
        // two-argument onBindViewHolder, which calls bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the payload handlers run here, so the row keeps its current inner adapter.
            // Codes other than 10 and 20 are ignored, and if several notifications were merged,
            // each code in the list is handled once.
            payloads.forEach {
                if (it == 10) {
                    holder.replaceEpisodeDownload(position)
                } else if (it == 20) {
                    holder.refreshEpisodeDownload(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeHolder {
        val view =
            ItemHomeRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HomeHolder(view)
    }

    inner class HomeHolder(val binding: ItemHomeRowBinding) :
        RecyclerView.ViewHolder(binding.root), SmoothScrollByBehavior {

        /**
         * Shows the row's items in a [RecyclerView] when [verticalRows] is set,
         * otherwise in a [HorizontalGridView].
         */
        fun bind(position: Int, rowData: HomeRowModel) {
            binding.tvTitle.text = rowData.title
            // Each stream type gets a new adapter over the row's list as it stands. This means a
            // row's inner list is the same object that replaceEpisodeDownload and
            // refreshEpisodeDownload later change in place.
            if (verticalRows) {
                binding.rvmHomeRow.isVisible = true
                binding.rvmHomeRow.apply {
                    setHorizontalLayout()
                    when (rowData.streamType) {
                        PSStreamType.LIVE -> {
                            val adapter = LiveChannelAdapter(onFocus, onClick)
                            adapter.submitList(rowData.data as List<LiveChannelModel>)
                            binding.rvmHomeRow.adapter = adapter
                            // Only the first row makes this call, with 30 here and 20 in the grid
                            // branch below.
                            if (position == 0) {
                                binding.rvmHomeRow.adapter.scrollToPosition(0, 30)
                            }
                        }

                        PSStreamType.VOD -> {
                            // In download mode a VOD row holds DownloadItem entries, and the
                            // long-click callback is passed where onFocus would go otherwise. Live
                            // rows use the same adapter in both modes.
                            val adapter = if (downloadMode) {
                                DownloadedVodAdapter(
                                    getDimensionPx(mContext, R.dimen.radius_2), onClick, onLongClick
                                ).apply {
                                    submitList(rowData.data as ArrayList<DownloadItem>)
                                }
                            } else {
                                VodAdapter(
                                    getDimensionPx(mContext, R.dimen.radius_2), onFocus, onClick
                                ).apply {
                                    submitList(
                                        rowData.data as List<VodModel>,
                                    )
                                }
                            }
                            binding.rvmHomeRow.adapter = adapter
                            if (position == 0) {
                                binding.rvmHomeRow.adapter.scrollToPosition(0, 30)
                            }
                        }

                        PSStreamType.SERIES -> {
                            val adapter = if (downloadMode) {
                                DownloadedSeriesAdapter(
                                    getDimensionPx(mContext, R.dimen.radius_2), onClick, onLongClick
                                ).apply {
                                    submitList(rowData.data as ArrayList<SeriesWithDownload>)
                                }
                            } else {
                                // Series rows outside download mode reuse VodAdapter with a
                                // SeriesModel list.
                                VodAdapter(
                                    getDimensionPx(mContext, R.dimen.radius_2), onFocus, onClick
                                ).apply {
                                    submitList(rowData.data as List<SeriesModel>,)
                                }
                            }
                            binding.rvmHomeRow.adapter = adapter
                            if (position == 0) {
                                binding.rvmHomeRow.adapter.scrollToPosition(0, 30)
                            }
                        }

                        else -> {}
                    }

                }
            } else {
                // Hides the other grid so only the horizontal grid shows in this branch.
                binding.rvmHomeRow.isVisible = false
                binding.hgvHomeRow.apply {
                    setLayoutOrientation(
                        verticalRows
                    )
                    // Makes the grid ask this holder for its smooth scroll duration and
                    // interpolator.
                    setSmoothScrollByBehavior(this@HomeHolder)
                    when (rowData.streamType) {
                        PSStreamType.LIVE -> {
                            val adapter = LiveChannelAdapter(onFocus, onClick)
                            adapter.submitList(rowData.data as List<LiveChannelModel>)
                            this@apply.adapter = adapter
                            if (position == 0) {
                                binding.hgvHomeRow.adapter.scrollToPosition(0, 20)
                            }
                        }

                        PSStreamType.VOD -> {
                            val adapter = if (downloadMode) {
                                DownloadedVodAdapter(
                                    getDimensionPx(mContext, R.dimen.radius_2), onClick, onLongClick
                                ).apply {
                                    submitList(rowData.data as ArrayList<DownloadItem>)
                                }
                            } else {
                                VodAdapter(
                                    getDimensionPx(mContext, R.dimen.radius_2), onFocus, onClick
                                ).apply {
                                    submitList(rowData.data as List<VodModel>,)
                                }
                            }
                            this@apply.adapter = adapter
                            if (position == 0) {
                                binding.hgvHomeRow.adapter.scrollToPosition(0, 20)
                            }
                        }

                        PSStreamType.SERIES -> {
                            val adapter = if (downloadMode) {
                                DownloadedSeriesAdapter(
                                    getDimensionPx(mContext, R.dimen.radius_2), onClick, onLongClick
                                ).apply {
                                    submitList(rowData.data as ArrayList<SeriesWithDownload>)
                                }
                            } else {
                                VodAdapter(
                                    getDimensionPx(mContext, R.dimen.radius_2), onFocus, onClick
                                ).apply {
                                    submitList(rowData.data as List<SeriesModel>)
                                }
                            }
                            this@apply.adapter = adapter
                            if (position == 0) {
                                binding.hgvHomeRow.adapter.scrollToPosition(0, 20)
                            }
                        }

                        else -> {}
                    }
                }

                // This listener is set only in the horizontal branch. It reports the position of
                // the selected child within this row, not the row's own position.
                binding.hgvHomeRow.setOnChildViewHolderSelectedListener(object :
                    ChildSelectionCallback() {
                    override fun onChildViewHolderSelected(
                        parent: RecyclerView,
                        child: RecyclerView.ViewHolder?,
                        position: Int,
                        subposition: Int
                    ) {
                        super.onChildViewHolderSelected(parent, child, position, subposition)
                        onFirstFocusedView(position)
                    }
                })

            }
        }

        fun refreshEpisodeDownload(position: Int) {
            // The row's list is the same object that bind handed to the inner adapter, so the
            // change made here shows up there without a new submitList.
            val rowData = currentList[position].data
            (rowData as? ArrayList<EpisodeWithDownload>)?.let { ep ->
                val episodePos =
                    ep.indexOfFirst { it.download?.id == this@HomeAdapter.currentDownload?.id }
                // Without a stored download nothing changes, even if some episode has a null
                // download id that matched the search above.
                if (this@HomeAdapter.currentDownload != null) {
                    if (episodePos != -1 && (ep.size) >= episodePos) {
                        // Changes only the download field of the existing episode object. The
                        // element itself stays in the list.
                        ep[episodePos].download =
                            this@HomeAdapter.currentDownload!!
                        if (verticalRows) {
                            binding.rvmHomeRow.adapter.scrollToPosition(episodePos, 10)
                        } else
                            binding.hgvHomeRow.adapter.scrollToPosition(episodePos, 10)
                    }
                }
            }
        }

        /**
         * Same flow as refreshEpisodeDownload, but the whole list element is replaced by the
         * stored DownloadItem, matched by its own id.
         */
        fun replaceEpisodeDownload(position: Int) {
            val rowData = currentList[position].data
            (rowData as? ArrayList<DownloadItem>)?.let { ep ->
                val episodePos =
                    ep.indexOfFirst { it.id == this@HomeAdapter.currentDownload?.id }
                if (this@HomeAdapter.currentDownload != null) {
                    if (episodePos != -1 && (ep.size) >= episodePos) {
                        ep[episodePos] =
                            this@HomeAdapter.currentDownload!!
                        if (verticalRows) {
                            binding.rvmHomeRow.adapter.scrollToPosition(episodePos, 10)
                        } else
                            binding.hgvHomeRow.adapter.scrollToPosition(episodePos, 10)
                    }
                }
            }
        }

        /**
         * The leanback grid uses the returned value as the duration for smooth scroll-by requests
         * from this row's grid.
         */
        override fun configSmoothScrollByDuration(dx: Int, dy: Int): Int {
            return 0
        }

        /**
         * A new SmoothInterpolator is created on each call.
         */
        override fun configSmoothScrollByInterpolator(dx: Int, dy: Int): Interpolator? {
            return SmoothInterpolator()
        }
    }
}
