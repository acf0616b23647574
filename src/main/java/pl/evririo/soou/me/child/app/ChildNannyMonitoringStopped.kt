/*
 * Event fired on nanny monitoring stop, carrying a Long child id.
 */
package pl.evririo.soou.me.child.app

data class ChildNannyMonitoringStopped(val childId: Long): Event()
