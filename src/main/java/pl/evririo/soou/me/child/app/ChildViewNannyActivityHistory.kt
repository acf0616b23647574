package pl.evririo.soou.me.child.app

/**
 * Event keyed by a child id typed Long, unlike the Int ids in sibling events.
 */
data class ChildViewNannyActivityHistory(val childId: Long) : Event()
