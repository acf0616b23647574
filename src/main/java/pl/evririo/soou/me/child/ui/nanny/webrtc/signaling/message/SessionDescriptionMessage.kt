/*
 * Carries a session description from a sender to a receiver within a room; the type defaults to
 * MESSAGE and the content may be null, while the sender and receiver ids must be non-null.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message

class SessionDescriptionMessage(override val type: RoomMessageType = RoomMessageType.MESSAGE,
                                override val senderId: String,
                                override val receiverId: String,
                                override val roomId: String,
                                override val content: SessionDescriptionContent?) : SignalingMessage
