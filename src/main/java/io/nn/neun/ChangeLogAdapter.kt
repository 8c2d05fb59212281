package io.nn.neun

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.models.VersionChangelog

/**
 * The settings' changelog, one focusable row per version in the order given: its version name and
 * title, then its description (rows drawn as the update prompt draws its changelog).
 */
class ChangeLogAdapter(private val items: List<VersionChangelog>) : RecyclerView.Adapter<ChangeLogAdapter.ChangeLogHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangeLogHolder {
        val binding = ChangelogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.isFocusable = true
        return ChangeLogHolder(binding)
    }

    override fun onBindViewHolder(holder: ChangeLogHolder, position: Int) {
        val item = items[position]
        holder.binding.txtTitle.text = listOfNotNull(item.version_name, item.title).joinToString(" - ")
        holder.binding.txtDescription.text = item.description
    }

    class ChangeLogHolder(val binding: ChangelogItemBinding) : RecyclerView.ViewHolder(binding.root)
}
