/*
 * A HomeItemAdapter of BaseModel items whose holders wrap ItemMovieBinding; the focus and click
 * handlers go straight to the base class, card gives it the itemCard view, and bind fills one
 * card.
 */
package io.nn.neun

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkmodels.BaseModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.video.tv.player.R

/** The poster cards of a home row of films or series (row_movie_series), corners rounded by [radius] px. */
class VodAdapter(private val radius: Int, onFocus: (Any) -> Unit, onClick: (Any) -> Unit) :
    HomeItemAdapter<BaseModel, VodAdapter.Holder>(onFocus, onClick) {

    class Holder(val binding: ItemMovieBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemMovieBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun card(holder: Holder): View = holder.binding.itemCard

    override fun bind(holder: Holder, item: BaseModel) {
        // This is set on every bind because holders are reused; otherwise a card that showed a
        // locked item would keep its lock for the next one.
        holder.binding.llLock.visibility = if (item.isLocked()) View.VISIBLE else View.GONE
        val series = item is SeriesModel
        // A SeriesModel gives its cover and the series placeholder; any other item gives
        // stream_icon when it is a VodModel, or null otherwise, with the film placeholder.
        loadMovieImage(
            holder.binding.imgMovie,
            if (series) (item as SeriesModel).cover else (item as? VodModel)?.stream_icon,
            if (series) R.drawable.placeholder_series else R.drawable.placeholder_movie,
            radius,
        )
    }
}
