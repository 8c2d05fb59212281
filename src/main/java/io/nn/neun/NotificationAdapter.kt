/*
 * Shows a list of notifications with one row per item. Each row shows the message and the
 * created_at text as received, and the time is not parsed or reformatted.
 */
package io.nn.neun

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.video.tv.player.R
import com.video.tv.player.models.NotificationData

/** The rows of the notification list (row_notification): each message with its time. */
class NotificationAdapter(private val items: List<NotificationData>) :
    RecyclerView.Adapter<NotificationAdapter.Holder>() {

    /**
     * Finds the message and date views once for each inflated row, so binding only has to set
     * text.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val message: TextView = view.findViewById(R.id.txtMsg)
        val date: TextView = view.findViewById(R.id.txtCreatedDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_notification, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.message.text = items[position].message
        // created_at goes to the screen as a plain string. If it is null, setText shows an empty
        // date line.
        holder.date.text = items[position].created_at
    }
}
