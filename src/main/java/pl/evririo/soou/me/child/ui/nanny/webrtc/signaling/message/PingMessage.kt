/*
 * Message holding only a type, which defaults to PING; it does not implement RoomMessage.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message

data class PingMessage(val type: RoomMessageType = RoomMessageType.PING)
