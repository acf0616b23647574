/*
 * Event holding only a child Int id; instances with equal ids are equal.
 */
package pl.evririo.soou.me.child.app

data class ChildViewBooksAndRecordings(
    val childId: Int
) : Event()
