/*
 * Carries an ICE candidate from a sender to a receiver within a room; the type defaults to
 * MESSAGE, and the sender and receiver ids are non-null even though the interfaces allow null.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message

class CandidateMessage(override val type: RoomMessageType = RoomMessageType.MESSAGE,
                       override val senderId: String,
                       override val receiverId: String,
                       override val roomId: String,
                       override val content: CandidateContent?) : SignalingMessage
