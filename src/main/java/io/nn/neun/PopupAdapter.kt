package io.nn.neun

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.R
import com.video.tv.player.models.PopupItem

/** The film category dialog's name for [PopupAdapter]. */
typealias PopupOptionAdapter = PopupAdapter

/** The rows of an options popup (row_popup): each option's icon and title; a click hands its position to [onSelect]. */
class PopupAdapter(
    private val items: List<PopupItem>,
    private val onSelect: (Int) -> Unit
) : RecyclerView.Adapter<PopupAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.txtPopupRowTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_popup, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = items[position].title
        holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(items[position].icon, 0, 0, 0)
        holder.itemView.setOnClickListener { onSelect(holder.bindingAdapterPosition) }
    }
}
