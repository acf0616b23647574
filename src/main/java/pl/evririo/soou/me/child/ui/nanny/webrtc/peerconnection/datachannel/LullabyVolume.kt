/*
 * Data class holding one volume value, compared by value.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel

data class LullabyVolume(
    val volume: Float,
)
