/*
 * Message holding an action string plus an optional error and untyped content, both null by
 * default.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel

data class MediaStreamMessage(
    val action: String,
    val error: ErrorRemote? = null,
    val content: Any? = null
)
