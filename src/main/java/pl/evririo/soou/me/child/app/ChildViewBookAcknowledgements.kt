/*
 * Event holding child, book and reader Int ids, compared by value.
 */
package pl.evririo.soou.me.child.app

data class ChildViewBookAcknowledgements(
    val childId: Int,
    val bookId: Int,
    val readerId: Int
) : Event()
