package io.nn.neun

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.R
import com.video.tv.player.models.TmdbEpisode
import com.video.tv.player.models.TmdbSeason

/** The seasons of a TMDB series, one focusable "Season N" each; choosing one reports it to [onSelect]. */
class SeasonsAdapter(private val seasons: List<TmdbSeason>, private val onSelect: (TmdbSeason) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = seasons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        TextView(parent.context).apply {
            isFocusable = true
            setPadding(24, 12, 24, 12)
            setTextColor(context.getColor(R.color.white))
            setBackgroundResource(R.drawable.selector_square_with_transparent_focus)
        },
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val season = seasons[position]
        (holder.itemView as TextView).text =
            holder.itemView.resources.getQuantityString(R.plurals.season, 1) + " " + season.season_number
        holder.itemView.setOnClickListener { onSelect(seasons[holder.bindingAdapterPosition]) }
    }

    /** Payload 10 (notifyItemChangedDelayed) chooses the season, as a click does. */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (10 in payloads) holder.itemView.performClick()
    }
}

/**
 * The episodes of one season of a TMDB series (row_tmdb): each with its air date and the status
 * of its latest request; "send request" reports the episode and its index to [onRequest].
 */
class EpisodesAdapter(
    private val tint: Int?,
    private val radius: Float,
    episodes: List<TmdbEpisode>,
    private val seriesStatus: String?,
    private val onRequest: (Int, TmdbEpisode) -> Unit,
) : RecyclerView.Adapter<TmdbHolder>() {
    private val items = episodes.toMutableList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TmdbHolder.create(parent, tint?.let { android.content.res.ColorStateList.valueOf(it) }, radius.toInt())

    override fun onBindViewHolder(holder: TmdbHolder, position: Int) {
        val e = items[position]
        holder.bind("E${e.episode_number}: ${e.name.orEmpty()}", e.air_date, e.overview, null, e.status ?: seriesStatus)
        holder.episodes.visibility = android.view.View.GONE
        holder.request.setOnClickListener { onRequest(holder.bindingAdapterPosition, items[holder.bindingAdapterPosition]) }
    }

    /** Shows the episode at [index] as requested (pending) once the panel has taken the request. */
    fun markRequested(index: Int) {
        if (index !in items.indices) return
        items[index] = items[index].copy(status = TmdbRequestStatus.PENDING.title)
        notifyItemChanged(index)
    }
}
