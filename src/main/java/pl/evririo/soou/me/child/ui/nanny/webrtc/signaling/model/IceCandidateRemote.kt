/*
 * Copies the text, line index and nullable mid of a WebRTC ICE candidate into plain properties.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.model

import org.webrtc.IceCandidate

class IceCandidateRemote(iceCandidate: IceCandidate) {
    val sdp: String = iceCandidate.sdp
    val sdpMLineIndex: Int = iceCandidate.sdpMLineIndex
    val sdpMid: String? = iceCandidate.sdpMid
}
