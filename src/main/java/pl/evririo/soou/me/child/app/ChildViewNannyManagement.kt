package pl.evririo.soou.me.child.app

/**
 * Event carrying a Long child id, compared by value as a data class.
 */
data class ChildViewNannyManagement(val childId: Long) : Event()
