/*
 * Event whose only content is the session string it concerns.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.events

class RoomExpiredEvent(session: String) : MonitoringEvent(session)
