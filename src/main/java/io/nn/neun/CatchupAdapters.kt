/*
 * Two catch-up list adapters: one binds day labels into category rows, the other binds archived
 * programmes into title-and-time rows. Each hands the user's choice back through lambdas passed at
 * construction and keeps no selection state of its own, relying on the views' focus and selected
 * flags.
 */
package io.nn.neun

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkmodels.CatchupShowModel
import com.video.tv.player.R

/**
 * The days of a catch-up channel ("Live" first): a focused day reports itself to [onSelect], a
 * clicked one to [onClick]. Payload 10 focuses the row.
 */
class CatchupCategoryAdapter(
    private val days: List<String>,
    private val onSelect: (String) -> Unit,
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<CatchupCategoryAdapter.DayHolder>() {

    class DayHolder(val binding: CategoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = days.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DayHolder(CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        holder.binding.txtCategoryName.text = days[position]
        // Category rows carry a parental-lock icon, but days have no lock, so the icon is hidden
        // on every bind.
        holder.binding.btnParentalControl.isVisible = false
        // The row is selected exactly while it holds focus, and only gaining focus reports the
        // day.
        holder.binding.itemContainer.setOnFocusChangeListener { _, hasFocus ->
            holder.binding.itemContainer.isSelected = hasFocus
            // The position is read when the event fires rather than captured at bind time, so it
            // stays correct after items move.
            if (hasFocus) onSelect(days[holder.absoluteAdapterPosition])
        }
        holder.binding.itemContainer.setOnClickListener { onClick(days[holder.absoluteAdapterPosition]) }
    }

    override fun onBindViewHolder(holder: DayHolder, position: Int, payloads: List<Any>) {
        // A rebind with payload 10 only moves focus and keeps the existing text and listeners; any
        // other payload list falls through to super, which performs the full two-argument bind.
        if (10 in payloads) holder.binding.itemContainer.requestFocus() else super.onBindViewHolder(holder, position, payloads)
    }
}

/**
 * The archived programmes of one day: title and time. A click hands the programme to [onClick]
 * (the screen stops its preview and plays it as catch-up).
 */
class CatchupProgramAdapter(
    private val programmes: List<CatchupShowModel>,
    private val onClick: (CatchupShowModel) -> Unit
) : RecyclerView.Adapter<CatchupProgramAdapter.ProgrammeHolder>() {

    /**
     * Both text views are looked up once when the holder is created, not on every bind.
     */
    class ProgrammeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.txtProgramTitle)
        val time: TextView = view.findViewById(R.id.txtProgramTime)
    }

    override fun getItemCount() = programmes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProgrammeHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_catchup_desc, parent, false))

    override fun onBindViewHolder(holder: ProgrammeHolder, position: Int) {
        val show = programmes[position]
        holder.title.text = show.title
        // The model stores seconds (CatchupDetailsViewModel divides milliseconds by 1000), so each
        // bound is scaled back to milliseconds before formatting, e.g. 3600 becomes 3600000.
        holder.time.text = "${(show.start_timestamp * 1000).formatTime()} - ${(show.stop_timestamp * 1000).formatTime()}"
        holder.itemView.setOnClickListener { onClick(show) }
    }
}
