/*
 * Wraps a remote session description as message content, tagged with the SESSION_DESCRIPTION
 * content type.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message

import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.model.SessionDescriptionRemote

class SessionDescriptionContent(val sessionDescription: SessionDescriptionRemote) : Content {
    val type = ContentType.SESSION_DESCRIPTION
}
