/*
 * Payload of a join message: the room's member ids plus the device name.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message

data class JoinContent(val roomMemberIds: ArrayList<String>, val deviceName: String) : Content
