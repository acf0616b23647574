/*
 * Event that reports a session error as a numeric code plus message text.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.events

class SessionErrorEvent(session: String, val code: Int, val message: String) :
    MonitoringEvent(session)
