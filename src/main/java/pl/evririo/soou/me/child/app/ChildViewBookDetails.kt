/*
 * Event holding a child id and a book id, both Int, compared by value.
 */
package pl.evririo.soou.me.child.app

data class ChildViewBookDetails(
    val childId: Int,
    val bookId: Int
) : Event()
