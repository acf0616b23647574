/*
 * Event giving a session's new signaling SessionState alongside its session string.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.events

import pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.SessionState

class SessionStateChangedEvent(session: String, val state: SessionState) :
    MonitoringEvent(session)
