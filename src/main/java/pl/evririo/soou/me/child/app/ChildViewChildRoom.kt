/*
 * Event pairing a child Int id with a room type String, compared by value.
 */
package pl.evririo.soou.me.child.app

data class ChildViewChildRoom(
    val childId: Int,
    val roomType: String
) : Event()
