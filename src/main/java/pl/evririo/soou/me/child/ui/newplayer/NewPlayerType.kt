/*
 * Chooses whether the player shows a book or a recording.
 */
package pl.evririo.soou.me.child.ui.newplayer

enum class NewPlayerType {
    BOOK,
    RECORDING
}
