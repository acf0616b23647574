/*
 * Lifecycle states a signaling session passes through and reports to its observer.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.signaling

enum class SessionState {
    CONNECTING,
    OPEN,
    JOINED,
    CLOSED,
    RECONNECT
}
