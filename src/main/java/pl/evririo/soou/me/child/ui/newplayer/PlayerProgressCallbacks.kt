/*
 * Chapter transition callbacks, separating manual from automatic changes, plus first load and
 * chapter end.
 */
package pl.evririo.soou.me.child.ui.newplayer

interface PlayerProgressCallbacks {
    fun onChapterManuallyChanged(currentChapterIndex: Int, nextChapterIndex: Int)
    fun onChapterAutoChanged(previousChapterIndex: Int, currentChapterIndex: Int)
    fun onFirstChapterLoaded()
    fun onChapterEnded()
}
