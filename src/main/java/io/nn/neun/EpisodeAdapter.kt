/*
 * Binds a fixed list of episode rows to RecyclerView rows inflated from row_episodes.
 * onBindViewHolder reads each row's episode first, falls back to its download's extras, and sets
 * the progress bar and a status icon from the download. updateItem handles download changes: it
 * finds the matching row, swaps its download in place in the shared items list and redraws only
 * that row.
 */
package io.nn.neun

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.R
import com.video.tv.player.models.EpisodeWithDownload
import com.video.tv.player.models.isDownloadedAs

/**
 * The details screen's episode grid: each row shows the episode (or, in download mode, what its
 * download's extras say) and the state of its download; a click and a long click go to the screen.
 */
class EpisodeAdapter(
    private val radius: Int,
    private val items: List<EpisodeWithDownload>,
    private val fromDownload: Boolean = false,
    private val onItemClick: (EpisodeWithDownload) -> Unit,
    private val onItemLongClick: (View, EpisodeWithDownload) -> Unit
) : RecyclerView.Adapter<EpisodeAdapter.Holder>() {

    /**
     * Looks up the row's views once when the row is inflated, so each bind only sets their
     * contents.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val poster: ImageView = view.findViewById(R.id.imgEpisodePoster)
        val title: TextView = view.findViewById(R.id.txtEpisodeTitle)
        val number: TextView = view.findViewById(R.id.txtEpisodeNo)
        val progress: ProgressBar = view.findViewById(R.id.progressDownload)
        val status: View = view.findViewById(R.id.bgDownload)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_episodes, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val extras = item.download?.extras
        val episode = item.episode
        holder.title.text = episode?.episodeNameTitle ?: extras?.getString("EPISODE_TITLE", "")
        // Season and number come from the episode, or else from the extras; for example, season 2
        // with episode_num 5 gives "S2 E5".
        holder.number.text = "S${episode?.season ?: extras?.getString("SEASON_NO", "")} E${episode?.episode_num ?: extras?.getString("EPISODE_NO", "")}"
        // A stored download shows its saved poster file; otherwise the provider's image.
        val poster = if (fromDownload && extras != null) extras.getString("EPISODE_POSTER_PATH", "") else episode?.movie_image
        holder.poster.loadRoundedImage(poster, R.drawable.placeholder_series, radius)
        val download = item.download
        holder.progress.visibility = if (download?.status == DownloadStatus.DOWNLOADING) View.VISIBLE else View.GONE
        holder.progress.progress = download?.progress ?: 0
        // The bar and the icon split the work. While DOWNLOADING, the bar shows progress and the
        // icon is empty. COMPLETED and FAILED get their own icons, any other status gets the queue
        // icon, and a row with no download gets no icon.
        holder.status.setBackgroundRes(
            when (download?.status) {
                null -> R.drawable.empty
                DownloadStatus.COMPLETED -> R.drawable.ic_download_done
                DownloadStatus.FAILED -> R.drawable.ic_download_error
                DownloadStatus.DOWNLOADING -> R.drawable.empty
                else -> R.drawable.ic_download_queue
            }
        )
        // Listeners are set on every bind, so a recycled row reports the item it now shows; the
        // long click returns true so it is consumed.
        holder.itemView.setOnClickListener { onItemClick(item) }
        holder.itemView.setOnLongClickListener { onItemLongClick(it, item); true }
    }

    /** Redraws the row of [download]'s episode with its new state, or without a download once [deleted]. */
    fun updateItem(download: DownloadItem, deleted: Boolean = false) {
        // Only the first row is changed: the first whose download has the same id, or whose
        // episode matches by isDownloadedAs.
        val index = items.indexOfFirst { it.download?.id == download.id || it.episode?.isDownloadedAs(download) == true }
        if (index < 0) return
        items[index].download = if (deleted) null else download
        notifyItemChanged(index)
    }

    /**
     * Returns null for an index outside the list and for a row that has only a download.
     */
    fun episodeAt(index: Int) = items.getOrNull(index)?.episode
}
