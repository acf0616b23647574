/*
 * Event for a session that carries a byte count, which defaults to zero.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.events

class GatheringTransferEvent(session: String, val bytes: Double = 0.0) :
    MonitoringEvent(session)
