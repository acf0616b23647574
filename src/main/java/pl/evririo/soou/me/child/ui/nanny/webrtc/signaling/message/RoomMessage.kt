/*
 * Common shape of room messages: a type, an optional sender id, a room id and optional content.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message

interface RoomMessage {
    val type: RoomMessageType
    val senderId: String?
    val roomId: String
    val content: Content?
}
