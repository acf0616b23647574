/*
 * Tells player code whether the given id refers to a book or a recording.
 */
package pl.evririo.soou.me.child.ui.player

enum class PlayerType {
    BOOK,
    RECORDING
}
