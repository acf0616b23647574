package pl.evririo.soou.me.child.app

/**
 * Event fired on results filtering
 */
data class ChildFiltered(val categories: String): Event()
