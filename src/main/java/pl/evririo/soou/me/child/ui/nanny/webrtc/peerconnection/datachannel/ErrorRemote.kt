/*
 * Pairs an error code with its message, carried in MediaStreamMessage.error.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.peerconnection.datachannel

data class ErrorRemote(
    val errorCode: Int,
    val message: String
)
