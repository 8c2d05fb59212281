/*
 * Shows the multi-screen layouts as a list of pictures and passes the tapped layout back through
 * onSelect. The adapter never changes the list, so the list's size and order decide the rows.
 */
package io.nn.neun

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.R
import com.video.tv.player.models.MultiScreenModel

/** The multi-screen layouts to choose from (row_multi_screen): each layout's picture; a click hands it to [onSelect]. */
class MultiScreenAdapter(
    private val layouts: List<MultiScreenModel>,
    private val onSelect: (MultiScreenModel) -> Unit
) : RecyclerView.Adapter<MultiScreenAdapter.Holder>() {

    /**
     * Looks up imgMultiScreen once for each inflated row, so rebinding a row only swaps the
     * drawable.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imgMultiScreen)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_multi_screen, parent, false))

    override fun getItemCount() = layouts.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.image.setImageResource(layouts[position].drawableId)
        // The listener reads the holder's position when the tap happens, not the position captured
        // at bind time. The layout it reports therefore matches where the row is now.
        holder.itemView.setOnClickListener { onSelect(layouts[holder.bindingAdapterPosition]) }
    }
}
