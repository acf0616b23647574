package pl.evririo.soou.me.child.app

/**
 * Event fired on child choosing
 */
data class ChildChildChoosen(val childId: Int): Event()
