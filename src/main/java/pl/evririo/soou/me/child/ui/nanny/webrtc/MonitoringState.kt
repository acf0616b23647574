/*
 * Lists the states a monitoring session can report in a MonitoringStateChangedEvent.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc

enum class MonitoringState { INACTIVE, CONNECTING, WAITING, RUNNING, RECONNECT }
