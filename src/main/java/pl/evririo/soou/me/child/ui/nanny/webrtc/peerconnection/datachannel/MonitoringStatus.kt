/*
 * Status snapshot sent as a PeerMessage, combining video and flash flags with optional download
 * progress and lullaby playback state.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel

import pl.evririo.soou.me.child.deviceinfo.remote.PeerMessage

data class MonitoringStatus(
    val isVideoEnabled: Boolean,
    val isFlashEnabled: Boolean,
    val isFlashTurnOn: Boolean,
    val downloadProgress: ProgressRemote? = null,
    val lullaby: AudioStatus? = null,
) : PeerMessage
