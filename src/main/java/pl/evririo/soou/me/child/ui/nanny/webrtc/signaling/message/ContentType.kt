/*
 * Tags which kind of payload a content object holds; each constant's param equals its name.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message

enum class ContentType(val param: String) {
    SESSION_DESCRIPTION("SESSION_DESCRIPTION"),
    CANDIDATE("CANDIDATE")
}
