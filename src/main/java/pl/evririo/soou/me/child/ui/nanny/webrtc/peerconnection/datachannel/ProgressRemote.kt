/*
 * Progress pair of display text and a float value.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel

data class ProgressRemote(
    val text: String,
    val value: Float
)
