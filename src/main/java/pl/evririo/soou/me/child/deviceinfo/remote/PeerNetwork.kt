/*
 * Network data for a peer, where the nullable name comes straight from SooumeNetwork.
 */
package pl.evririo.soou.me.child.deviceinfo.remote

data class PeerNetwork(
    val status: NetworkStatus,
    val name: String?
)
