/*
 * Shows a scrollable row of poster cards for movie and series items held in one mutable list, and
 * reports focus and clicks on each card to the caller. The holder is an inner class, so it reads
 * the adapter's list, width, image size, parental flag and callbacks directly. A full bind sets
 * the lock overlay and poster and attaches the listeners. A partial bind with payload 20 or 30
 * only re-reports focus or moves focus to the card. appendItems grows the list in place.
 */
package io.nn.neun

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.video.tv.player.R

class MovieAdapter(
    private val itemWidth: Int,
    private val parentalEnabled: Boolean,
    private var channelList: ArrayList<BaseModel>,
    private val imageSize: Int,
    private val onFocus: (Int, BaseModel) -> Unit,
    private val onClick: (BaseModel) -> Unit
) : RecyclerView.Adapter<MovieAdapter.MovieHolder>() {

    override fun getItemCount(): Int = channelList.size


    override fun onBindViewHolder(holder: MovieHolder, position: Int) {
        holder.bind(position)
    }

    override fun onBindViewHolder(holder: MovieHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads, super falls through to the two-argument onBindViewHolder and a full
        // bind.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads)
        else payloads.forEach {payload ->
            if (payload == 20) {
                // Payload 20 sends the item at this position to onFocus again without reloading
                // the image.
                holder.dispatchFocus(position)
            } else if (payload == 30) {
                // Payload 30 focuses the card, which fires its focus listener, so onFocus runs
                // too.
                holder.requestCardFocus()
            }
        }
    }

    // inner class - thats why we can direct use it in our holder
    inner class MovieHolder(
        private val binding: ItemMovieBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // A width of -1 keeps the layout's own width. Any other value overrides the focus
            // background width once, when the holder is created.
            if (itemWidth != -1) {
                binding.imgBgFocus.layoutParams =
                    (binding.imgBgFocus.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = itemWidth
                    }
            }
        }

        fun bind(position: Int) {
            // Items that are neither VodModel nor SeriesModel leave the lock and image as the
            // recycled holder last showed them.
            when (val item = channelList[position]) {
                is VodModel -> {
                    binding.llLock.visibility =
                        if (parentalEnabled && item.parental_control) View.VISIBLE else View.GONE
                    loadMovieImage(
                        binding.imgMovie,
                        item.stream_icon,
                        placeholder = R.drawable.placeholder_movie,
                        imageSize = imageSize
                    )
                }

                is SeriesModel -> {
                    binding.llLock.visibility =
                        if (parentalEnabled && item.parental_control) View.VISIBLE else View.GONE
                    loadMovieImage(
                        binding.imgMovie,
                        item.cover,
                        placeholder = R.drawable.placeholder_series,
                        imageSize = imageSize
                    )
                }
            }
            // Report the focused item to the listener
            binding.itemCard.setOnFocusChangeListener { v, hasFocus ->
                val adapterPosition = absoluteAdapterPosition
                // The position is read when the event fires, not at bind time, so it follows moves
                // made after binding.
                if (hasFocus) {
                    onFocus(adapterPosition, channelList[adapterPosition])
                }
            }

            binding.itemCard.setOnClickListener {
                val position = absoluteAdapterPosition
                // A holder that has been removed or is awaiting layout reports NO_POSITION, which
                // would be an invalid list index.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onClick(channelList[position])
            }
        }

        fun dispatchFocus(position: Int) {
            onFocus(position, channelList[position])
        }

        fun requestCardFocus() {
            binding.itemCard.requestFocus()
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MovieHolder {
        val binding = ItemMovieBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MovieHolder(binding)
    }

    fun appendItems(updatedList: List<BaseModel>) {
        // Nothing here notifies the adapter, so the caller must signal the inserted range for the
        // new rows to appear.
        channelList.addAll(updatedList)
    }
}
