/*
 * Shows connected devices in a RecyclerView, one row per device with its name and an icon that
 * reports a delete request for that device's id to the listener. ListAdapter diffs each submitted
 * list through the callback below, matching rows by deviceId and rebinding a row only when its
 * item is no longer equal.
 */
package pl.evririo.soou.me.child.ui.connecteddevices

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import pl.evririo.soou.me.child.R
import pl.evririo.soou.me.child.ui.model.UiConnectedDevice

class ConnectedDevicesAdapter(
        private val context: Context,
        private val onDeleteClickListener: ConnectedDeviceClickListener
) : ListAdapter<UiConnectedDevice, ConnectedDevicesAdapter.ConnectedDeviceViewHolder>(CONNECTED_DEVICE_DIFF_CALLBACK) {
    companion object {
        private val CONNECTED_DEVICE_DIFF_CALLBACK = object : DiffUtil.ItemCallback<UiConnectedDevice>() {
            // Identity is the device id, so a device whose name changes keeps its row and is
            // rebound instead of being removed and re-inserted.
            override fun areItemsTheSame(oldItem: UiConnectedDevice, newItem: UiConnectedDevice) =
                    oldItem.deviceId == newItem.deviceId

            // Relies on UiConnectedDevice equality; any field that takes part in equals and
            // differs triggers a rebind of that row.
            override fun areContentsTheSame(oldItem: UiConnectedDevice, newItem: UiConnectedDevice) =
                    oldItem == newItem
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ConnectedDeviceViewHolder =
            ConnectedDeviceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_connected_device, viewGroup, false))

    override fun onBindViewHolder(holder: ConnectedDeviceViewHolder, position: Int) {
        val device = getItem(position)
        holder.name.text = device.deviceName
        // The lambda captures the device bound at this position, and each rebind replaces the
        // listener, so a recycled row never reports an earlier device's id.
        holder.icon.setOnClickListener { onDeleteClickListener.onDeleteClicked(device.deviceId) }
    }

    class ConnectedDeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.name)!!
        val icon: ImageView = itemView.findViewById(R.id.icon)!!

        init {
            ButterKnife.bind(this, itemView)
        }
    }

    interface ConnectedDeviceClickListener {
        fun onDeleteClicked(deviceId: String)
    }
}
