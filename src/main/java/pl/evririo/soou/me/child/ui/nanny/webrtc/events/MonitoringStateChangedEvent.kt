/*
 * Event giving a session's new MonitoringState together with its session string.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.events

import pl.evririo.soou.me.child.ui.nanny.webrtc.MonitoringState

class MonitoringStateChangedEvent(session: String, val monitoringState: MonitoringState) :
    MonitoringEvent(session)
