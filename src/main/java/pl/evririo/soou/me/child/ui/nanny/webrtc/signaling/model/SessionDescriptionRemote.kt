/*
 * Flattens a WebRTC session description into its type as an enum ordinal plus the SDP text.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.model

import org.webrtc.SessionDescription

class SessionDescriptionRemote(sessionDesc: SessionDescription) {
    val type: Int = sessionDesc.type.ordinal
    val sdp: String = sessionDesc.description
}
