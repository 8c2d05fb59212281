/*
 * Shows each channel as a home row tile. The holder finds its four views once, when it is created,
 * and bind fills the name, lock and logo for one channel.
 */
package io.nn.neun

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.video.tv.player.R

/** The channel tiles of a home row (row_live_tv_home): logo, name and parental lock. */
class LiveChannelAdapter(onFocus: (Any) -> Unit, onClick: (Any) -> Unit) :
    HomeItemAdapter<LiveChannelModel, LiveChannelAdapter.Holder>(onFocus, onClick) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val card: View = view.findViewById(R.id.clRowLiveTvHome)
        val logo: ImageView = view.findViewById(R.id.imgPosterLiveTv)
        val name: TextView = view.findViewById(R.id.txtChannelName)
        val lock: View = view.findViewById(R.id.llLock)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_live_tv_home, parent, false))

    /**
     * The tile's card view, id clRowLiveTvHome, returned to HomeItemAdapter.
     */
    override fun card(holder: Holder) = holder.card

    override fun bind(holder: Holder, item: LiveChannelModel) {
        holder.name.text = item.name
        // Both cases are set because holders are reused. GONE, rather than INVISIBLE, leaves an
        // unlocked tile no room for the lock.
        holder.lock.visibility = if (item.isLocked()) View.VISIBLE else View.GONE
        loadMovieImage(holder.logo, item.stream_icon, R.drawable.placeholder_live_tv, 1)
    }
}
