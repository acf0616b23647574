/*
 * Holds one chapter row's data; progress alone is mutable for in-place updates.
 */
package pl.evririo.soou.me.child.ui.newplayer

data class NewChapterItem(val coverImage: String?, var progress: Int,  val duration: Int, val chapterId: Long, val free: Boolean)
