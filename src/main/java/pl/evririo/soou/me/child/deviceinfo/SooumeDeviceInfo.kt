/*
 * Bundles a device name with battery and network snapshots; mapToRemote builds a RemoteDeviceInfo
 * by copying the name and delegating each nested part to its own mapToRemote.
 */
package pl.evririo.soou.me.child.deviceinfo

import pl.evririo.soou.me.child.deviceinfo.battery.SooumeBattery
import pl.evririo.soou.me.child.deviceinfo.network.SooumeNetwork
import pl.evririo.soou.me.child.deviceinfo.remote.RemoteDeviceInfo

data class SooumeDeviceInfo(
        val name: String,
        val battery: SooumeBattery,
        val network: SooumeNetwork
) {
    fun mapToRemote(): RemoteDeviceInfo {
        return RemoteDeviceInfo(
                name = this.name,
                battery = this.battery.mapToRemote(),
                network = this.network.mapToRemote()
        )
    }
}
