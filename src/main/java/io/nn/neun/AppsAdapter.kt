/*
 * Turns a fixed list of installed apps into grid rows. onCreateViewHolder inflates one
 * RowAppListBinding per holder, and onBindViewHolder fills it from the app at that position and
 * wires its click to the callback given at construction.
 */
package io.nn.neun

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.models.AppModel

/** The installed apps grid: each app's banner (or icon, without one) with rounded corners and its name; a click opens it. */
class AppsAdapter(
    private val apps: List<AppModel>,
    private val radius: Float,
    private val onClick: (AppModel) -> Unit
) : RecyclerView.Adapter<AppsAdapter.AppHolder>() {

    class AppHolder(val binding: RowAppListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AppHolder(RowAppListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = apps.size

    override fun onBindViewHolder(holder: AppHolder, position: Int) {
        val app = apps[position]
        // The banner is used whenever appBanner is non-null; appIcon is used only when the banner
        // is null.
        holder.binding.imgAppIcon.setImageDrawable(app.appBanner ?: app.appIcon)
        // A new provider on each bind reads the view's current width and height when the outline
        // is computed, so the rounded rectangle follows the laid-out size with corner radius
        // [radius].
        holder.binding.imgAppIcon.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) =
                outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
        // The outline alone only shapes shadows; clipping to it is what crops the drawable to the
        // rounded corners.
        holder.binding.imgAppIcon.clipToOutline = true
        holder.binding.txtAppName.text = app.appName
        // The lambda captures this bind's app, so a recycled holder clicks through to the app it
        // was last bound to.
        holder.binding.root.setOnClickListener { onClick(app) }
    }
}
