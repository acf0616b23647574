package pl.evririo.soou.me.child.app

/**
 * Event holding a child Int id and a reader Int id, compared by value.
 */
data class ChildViewReaderRecordings(
    val childId: Int,
    val readerId: Int
) : Event()
