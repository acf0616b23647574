/*
 * Holds the connection type and Wi-Fi name and converts them to PeerNetwork. Each type maps to one
 * NetworkStatus, and the name passes through unchanged, even when it is null.
 */
package pl.evririo.soou.me.child.deviceinfo.network

import pl.evririo.soou.me.child.deviceinfo.remote.NetworkStatus
import pl.evririo.soou.me.child.deviceinfo.remote.PeerNetwork

data class SooumeNetwork(
    val networkConnectionType: NetworkConnectionType,
    val wifiName: String?
) {
    fun mapToRemote(): PeerNetwork {
        // The when is exhaustive, so a new connection type won't compile until it is mapped here.
        return PeerNetwork(
            status = when (networkConnectionType) {
                NetworkConnectionType.MOBILE -> NetworkStatus.REACHABLE_VIA_WWAN
                NetworkConnectionType.WIFI -> NetworkStatus.REACHABLE_VIA_WIFI
                NetworkConnectionType.NO_CONNECTION -> NetworkStatus.NOT_REACHABLE
                NetworkConnectionType.UNKNOWN -> NetworkStatus.UNKNOWN
            },
            name = this.wifiName
        )
    }
}
