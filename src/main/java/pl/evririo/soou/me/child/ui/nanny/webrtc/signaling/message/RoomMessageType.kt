/*
 * Kinds of room messages; each constant's param string equals its name.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message

enum class RoomMessageType(val param: String) {
    JOIN("JOIN"),
    BROADCAST("BROADCAST"),
    MESSAGE("MESSAGE"),
    ERROR("ERROR"),
    PING("PING")
}
