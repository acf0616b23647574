/*
 * Wraps a remote ICE candidate as message content, tagged with the CANDIDATE content type.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message

import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.model.IceCandidateRemote

class CandidateContent(val candidate: IceCandidateRemote) : Content {
    val type = ContentType.CANDIDATE
}
