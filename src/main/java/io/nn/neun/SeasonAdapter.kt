/*
 * Shows each season as a row_seasons TextView and passes the row's position to onSelect on a click
 * and on gaining focus, so moving through the list picks seasons as it goes.
 */
package io.nn.neun

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkmodels.Seasons
import com.video.tv.player.R

/** The details screen's season list; focusing or clicking a season tells [onSelect] its position. */
class SeasonAdapter(private val seasons: List<Seasons>, private val onSelect: (Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_seasons, parent, false)) {}

    override fun getItemCount() = seasons.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val season = seasons[position]
        val view = holder.itemView as TextView
        // The elvis binds looser than the plus signs, so the whole "season" string plus number is
        // the fallback; with a null name and number "2" the row shows that string followed by "
        // 2".
        view.text = season.name ?: view.context.getString(R.string.season) + " " + season.season_number.orEmpty()
        view.setOnClickListener { onSelect(holder.bindingAdapterPosition) }
        view.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onSelect(holder.bindingAdapterPosition) }
    }
}
