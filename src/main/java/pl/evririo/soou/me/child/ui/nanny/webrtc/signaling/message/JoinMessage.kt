/*
 * Room message whose type is fixed to JOIN; the sender id may be null and the content defaults to
 * null.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message

class JoinMessage(override val roomId: String,
                  override val senderId: String?,
                  override val content: JoinContent? = null) : RoomMessage {
    override val type = RoomMessageType.JOIN
}
