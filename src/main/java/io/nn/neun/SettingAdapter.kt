package io.nn.neun

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.utils.AppConstants

/**
 * The settings menu: one row per entry id of [items], titled from AppConstants.settingTitles();
 * a click hands the id to [onClick]. On a TV the focused row is marked, on a touch screen the
 * last one chosen. Titles are read through the activity given to [bindActivity] (the current
 * one after a theme or font change), else the row's own context.
 */
class SettingAdapter(
    private val isTv: Boolean,
    private val items: List<Int>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<SettingAdapter.SettingHolder>() {

    private var activity: Activity? = null
    private var chosenId = -1

    fun bindActivity(activity: Activity) {
        this.activity = activity
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingHolder =
        SettingHolder(SettingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SettingHolder, position: Int) {
        val id = items[position]
        val row = holder.binding.clRowSetting
        holder.binding.txtSetting.text = (activity ?: row.context).getString(AppConstants.settingTitles()[id])
        row.isSelected = if (isTv) row.hasFocus() else id == chosenId
        row.setOnFocusChangeListener { view, hasFocus -> if (isTv) view.isSelected = hasFocus }
        row.setOnClickListener {
            if (!isTv) {
                val previous = items.indexOf(chosenId)
                chosenId = id
                if (previous >= 0) notifyItemChanged(previous)
                row.isSelected = true
            }
            onClick(id)
        }
    }

    class SettingHolder(val binding: SettingItemBinding) : RecyclerView.ViewHolder(binding.root)
}
