package io.nn.neun

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.video.tv.player.R
import com.video.tv.player.models.TmdbData
import com.video.tv.player.models.TmdbRequestData

/** The views of row_tmdb: a TMDB title or a sent request with its status and request buttons. */
class TmdbHolder(view: View, tint: ColorStateList?, private val radius: Int) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.txtTmdbTitle)
    val date: TextView = view.findViewById(R.id.txtTmdbDate)
    val desc: TextView = view.findViewById(R.id.txtTmdbDesc)
    val status: TextView = view.findViewById(R.id.tvRequestInfo)
    val request: TextView = view.findViewById(R.id.btnSendTmdbRequest)
    val episodes: TextView = view.findViewById(R.id.btnSendRequest)
    private val poster: ImageView = view.findViewById(R.id.imgTmdbPoster)

    init {
        tint?.let { request.backgroundTintList = it; episodes.backgroundTintList = it }
    }

    fun bind(title: String?, date: String?, overview: String?, posterPath: String?, status: String?) {
        this.title.text = title
        this.date.text = date
        desc.text = overview
        this.status.text = status.orEmpty()
        loadMovieImage(poster, tmdbImageUrl(posterPath), R.drawable.placeholder_movie, radius)
    }

    companion object {
        fun create(parent: ViewGroup, tint: ColorStateList?, radius: Int) =
            TmdbHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_tmdb, parent, false), tint, radius)
    }
}

/**
 * TMDB search results of one [streamType]: each title with the status of its latest request;
 * "send request" reports the title and its index to [onRequest], and a series' "individual
 * episodes" opens it through [onEpisodes].
 */
class TmdbSearchAdapter(
    private val tint: ColorStateList?,
    private val streamType: PSStreamType,
    private val radius: Int,
    items: List<TmdbData>,
    private val onRequest: (Int, TmdbData) -> Unit,
    private val onEpisodes: (TmdbData) -> Unit,
) : RecyclerView.Adapter<TmdbHolder>() {
    private val items = items.toMutableList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TmdbHolder.create(parent, tint, radius)

    override fun onBindViewHolder(holder: TmdbHolder, position: Int) {
        val item = items[position]
        val film = streamType == PSStreamType.VOD
        holder.bind(if (film) item.title else item.name, if (film) item.release_date else item.first_air_date,
            item.overview, item.poster_path ?: item.backdrop_path, item.status)
        holder.request.setOnClickListener { onRequest(holder.bindingAdapterPosition, items[holder.bindingAdapterPosition]) }
        holder.episodes.visibility = if (film) View.GONE else View.VISIBLE
        holder.episodes.setOnClickListener { onEpisodes(items[holder.bindingAdapterPosition]) }
    }

    /** Shows the title at [index] as requested (pending) once the panel has taken the request. */
    fun markAsRequested(index: Int) {
        if (index !in items.indices) return
        items[index] = items[index].copy(status = TmdbRequestStatus.PENDING.title)
        notifyItemChanged(index)
    }
}

/** The user's sent TMDB requests ("Your requests") with their status and the panel's note. */
@Suppress("UNUSED_PARAMETER")
class TmdbRequestAdapter(
    context: Context,
    private val tint: ColorStateList?,
    private val radius: Int,
    private val items: List<TmdbRequestData>,
) : RecyclerView.Adapter<TmdbHolder>() {
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TmdbHolder.create(parent, tint, radius)

    override fun onBindViewHolder(holder: TmdbHolder, position: Int) {
        val item = items[position]
        holder.bind(item.title, item.date, item.note, item.poster_path, item.status)
        holder.request.visibility = View.GONE
        holder.episodes.visibility = View.GONE
    }
}
