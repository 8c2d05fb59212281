package io.nn.neun

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.R

/**
 * The side menu's entries (menu_item): icon and label; the label shows while the menu is open
 * (payload 100), the selected entry is marked (200). [listener] gets the clicked entry.
 */
class LeftMenuAdapter(
    private val isAndroidTV: Boolean,
    private val listener: (View, LeftMenuItem) -> Unit
) : ListAdapter<LeftMenuItem, LeftMenuAdapter.MenuHolder>(object : DiffUtil.ItemCallback<LeftMenuItem>() {
    override fun areItemsTheSame(oldItem: LeftMenuItem, newItem: LeftMenuItem) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: LeftMenuItem, newItem: LeftMenuItem) = oldItem == newItem
}) {

    private var context: Context? = null

    /** The context the labels are read with (after a language change). */
    fun updateContext(context: Context) {
        this.context = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MenuHolder(LayoutInflater.from(parent.context).inflate(R.layout.menu_item, parent, false))

    override fun onBindViewHolder(holder: MenuHolder, position: Int) = holder.bind(getItem(position))

    inner class MenuHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon = view.findViewById<ImageView>(R.id.icon)
        private val name = view.findViewById<TextView>(R.id.leftMenuName)

        fun bind(item: LeftMenuItem) {
            if (item.icon != 0) icon.setImageResource(item.icon) else icon.setImageDrawable(null)
            name.text = (context ?: itemView.context).getString(item.title)
            // On a phone the labels always show; on a TV only while the menu is open.
            name.visibility = if (item.isTextVisible || !isAndroidTV) View.VISIBLE else View.GONE
            itemView.isSelected = item.isSelected
            itemView.setOnClickListener { listener(it, item) }
        }
    }
}
