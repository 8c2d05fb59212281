package io.nn.neun

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.video.tv.player.R

/**
 * The countries of the live TV category picker (row_country), named by the category id's country
 * when [byCategoryId], else by the country name. A click, or payload 20, hands the country to
 * [onCountryClicked]; the clicked row stays selected.
 */
class CountryAdapter(
    private val countries: List<CategoryModel>,
    private val byCategoryId: Boolean,
    private val onCountryClicked: (CategoryModel) -> Unit
) : RecyclerView.Adapter<CountryAdapter.Holder>() {

    private var selectedPosition = -1

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.txtCountryName)
    }

    /** Index of the country of [model], or -1. */
    fun getPositionOf(model: CategoryModel): Int = countries.indexOfFirst { nameOf(it) == nameOf(model) }

    /** Marks the country at [position] as the chosen one. */
    fun setSelectedPosition(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    private fun nameOf(model: CategoryModel) = if (byCategoryId) model.countryNameByCatId else model.countryName

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_country, parent, false))

    override fun getItemCount() = countries.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = nameOf(countries[position]) ?: countries[position].categoryName
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener { click(holder.bindingAdapterPosition) }
    }

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: List<Any>) {
        // The click runs after the layout pass that binds this payload (it rebinds the rows).
        if (payloads.contains(20)) holder.itemView.post { click(position) } else super.onBindViewHolder(holder, position, payloads)
    }

    private fun click(position: Int) {
        setSelectedPosition(position)
        onCountryClicked(countries[position])
    }
}
