/*
 * Playback snapshot nested in MonitoringStatus; not a data class, so equality is by identity.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel

class AudioStatus(
    val volume: Float,
    val currentTime: Int,
    val duration: Int,
    val isPlaying: Boolean,
    val url: String,
    val isFileSecured: Boolean,
)
