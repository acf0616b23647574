/*
 * Room message that also names a receiver, whose id may be null.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message

interface SignalingMessage : RoomMessage {
    val receiverId: String?
}
