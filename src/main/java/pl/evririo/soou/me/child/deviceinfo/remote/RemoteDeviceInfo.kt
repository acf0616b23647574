/*
 * Peer message that bundles a device name with its battery and network state.
 */
package pl.evririo.soou.me.child.deviceinfo.remote

data class RemoteDeviceInfo(
    val name: String,
    val battery: PeerBattery,
    val network: PeerNetwork
) : PeerMessage
