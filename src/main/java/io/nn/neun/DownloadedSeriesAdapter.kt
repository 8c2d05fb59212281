package io.nn.neun

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.R
import com.video.tv.player.models.SeriesWithDownload

/** The films row of the downloads screen: DownloadAdapter's download cards. */
typealias DownloadedVodAdapter = DownloadAdapter

/**
 * The series row of the downloads screen (item_download_movie): one card per series with its
 * poster, its number of downloaded episodes and their total size.
 */
class DownloadedSeriesAdapter(private val radius: Int, onClick: (Any) -> Unit, onLongClick: (View, Any) -> Unit) :
    HomeItemAdapter<SeriesWithDownload, DownloadedSeriesAdapter.Holder>({}, onClick, onLongClick) {

    class Holder(val binding: ItemDownloadMovieBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemDownloadMovieBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun card(holder: Holder): View = holder.binding.root

    override fun bind(holder: Holder, item: SeriesWithDownload) = with(holder.binding) {
        llDownload.visibility = View.GONE
        llInfo.visibility = View.VISIBLE
        tvDuration.text = root.context.getString(R.string.episode) + ": " + item.count
        tvFileSize.text = item.formattedSize
        loadMovieImage(imgMovie, item.download.extras.getString("STREAM_POSTER_PATH", ""), R.drawable.placeholder_series, radius)
    }
}
