/*
 * Event fired on nanny monitoring start, carrying a Long child id.
 */
package pl.evririo.soou.me.child.app

data class ChildNannyMonitoringStarted(val childId: Long): Event()
