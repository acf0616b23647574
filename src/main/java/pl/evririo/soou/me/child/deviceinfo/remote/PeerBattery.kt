/*
 * Battery data for a peer, with the level as a fraction and a ChargingState.
 */
package pl.evririo.soou.me.child.deviceinfo.remote

data class PeerBattery(
    val level: Float,
    val state: ChargingState
)
