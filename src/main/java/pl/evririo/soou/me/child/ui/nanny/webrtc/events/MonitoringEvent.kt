/*
 * Base for the monitoring events, each of which is tagged with the session string it concerns.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.events

open class MonitoringEvent(val session: String)
