/*
 * Shows discovered cast devices in a RecyclerView, one row per device, and marks as connected the
 * row whose IP address matches the shared CastUtils.mCurrentDevice. The caller supplies the device
 * list and changes it through addDevice and removeDevice, which also notify the view. Row clicks
 * update selectedPosition and are passed to an OnDeviceClickListener. Every row uses the same
 * layout and view type.
 */
package com.video.tv.player.utils.dialogs.casting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.device.ConnectableDevice;
import com.video.tv.player.R;
import com.video.tv.player.utils.CastUtils;

import androidx.annotation.NonNull;

import java.util.List;

public class CastDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_DEVICE = 1;
    public List<ConnectableDevice> devices;
    public int listType;
    public Context context;
  /**
   * -1 means no row is selected. It is set by setSelectedPosition, by binding the row of the
   * connected device, and by a row click.
   */
  public int selectedPosition = -1;
    public LayoutInflater inflater;

    /**
     * The adapter keeps the caller's list itself, so any change made to it outside addDevice and
     * removeDevice needs its own notify call.
     */
    public CastDeviceAdapter(Context context, int list_type, List<ConnectableDevice> list) {
        this.context = context;
        this.devices = list;
        this.listType = list_type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int selectedPos) {
        this.selectedPosition = selectedPos;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return devices.get(position);
    }

    /**
     * The index must lie between 0 and the list size inclusive, or the list throws
     * IndexOutOfBoundsException before any notification is sent.
     */
    public void addDevice(ConnectableDevice device, int index) {
        devices.add(index, device);
        notifyItemInserted(index);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeDevice(ConnectableDevice device, int index) {
        devices.remove(device);
        notifyItemRemoved(index);
        notifyDataSetChanged();
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(ConnectableDevice device, int position);
    }

    public OnDeviceClickListener listener;

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }


    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView nameText;
        public AppCompatTextView connectedText;
        public AppCompatImageView iconView;

        /**
         * The three views are looked up in the item_cast_device layout inflated by
         * onCreateViewHolder.
         */
        public DeviceViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txtName1);
            connectedText = view.findViewById(R.id.txtConnected);
            iconView = view.findViewById(R.id.ic_tv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 @SuppressLint("RecyclerView") final int position) {
        // getItemViewType always returns TYPE_DEVICE, so this branch runs for every row.
        if (getItemViewType(position) == TYPE_DEVICE) {
            DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
            ConnectableDevice device = devices.get(position);
            deviceHolder.nameText.setText(device.getFriendlyName());
            // Mark the device that is currently connected for casting
            ConnectableDevice mCurrentDevice = CastUtils.mCurrentDevice;
            // Devices are matched by IP address, ignoring case. A match also moves
            // selectedPosition to this row while it is bound.
            if (mCurrentDevice != null && mCurrentDevice.getIpAddress().equalsIgnoreCase(device.getIpAddress())) {
                selectedPosition = position;
                deviceHolder.connectedText.setVisibility(View.VISIBLE);
            } else {
                deviceHolder.connectedText.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClick(View view) {
                    // The position is read from the holder at click time, so it follows rows
                    // inserted or removed since this row was bound.
                    // While a refresh is pending (NO_POSITION) the bind-time one is kept.
                    int currentPosition = holder.getAdapterPosition();
                    selectedPosition = currentPosition != RecyclerView.NO_POSITION ? currentPosition : position; // Update the selected position
                    // The refresh runs only when a listener is set. Without one, selectedPosition
                    // changes but no row is redrawn.
                    if (listener != null) {
                        listener.onDeviceClick(device, selectedPosition);
                        notifyDataSetChanged(); // Refresh the RecyclerView
                    }
                }
            });

        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.item_cast_device, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DEVICE;
    }
}
