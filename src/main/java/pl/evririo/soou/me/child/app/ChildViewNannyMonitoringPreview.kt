package pl.evririo.soou.me.child.app

/**
 * Event with one Long child id; two instances with equal ids are equal.
 */
data class ChildViewNannyMonitoringPreview(val childId: Long) : Event()
