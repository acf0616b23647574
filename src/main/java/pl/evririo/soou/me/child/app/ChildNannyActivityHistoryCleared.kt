/*
 * Event fired when a child's nanny activity history is cleared; carries a Long childId.
 */
package pl.evririo.soou.me.child.app

data class ChildNannyActivityHistoryCleared(val childId: Long): Event()
