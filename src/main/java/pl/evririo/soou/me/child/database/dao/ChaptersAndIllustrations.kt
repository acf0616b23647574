/*
 * Room result for one chapter, with its illustrations and reading-progress rows matched on
 * chapterId. It converts itself into the player's NewChapterItem, choosing a cover and computing a
 * progress percentage.
 */
package pl.evririo.soou.me.child.database.dao

import androidx.room.Relation
import kotlin.math.ceil
import pl.evririo.soou.me.child.database.entities.Illustration
import pl.evririo.soou.me.child.database.entities.ReadingProgress
import pl.evririo.soou.me.child.ui.newplayer.NewChapterItem

class ChaptersAndIllustrations {
    var cover: String? = null

    var title: String? = null

    var chapterId: Long = 1

    var bookId: Long = -1

    var audio: String = ""

    var chapterNumber: Long = -1

    var duration: Long = -1L

    var free: Boolean = true

    @Relation(entity = Illustration::class, parentColumn = "chapterId", entityColumn = "chapterId")
    var illustrations: List<Illustration> = emptyList()

    @Relation(
        entity = ReadingProgress::class,
        parentColumn = "chapterId",
        entityColumn = "chapterId"
    )
    var progress: List<ReadingProgress> = ArrayList()

    fun mapToChapterItem(childId: Long): NewChapterItem {
        // The first illustration's photo is used only when the chapter has no cover. If there is
        // neither a cover nor an illustration, the cover stays null.
        val chapterCover = if (cover == null && illustrations.isNotEmpty()) {
            illustrations.first().photo
        } else {
            cover
        }

        // Takes the first progress row for this book and child and rounds up its share of the
        // duration: progress 31 of duration 120 gives ceil(25.8) = 26. A zero duration or no
        // matching row gives 0.
        val progressPercentage = if (this.duration != 0L) {
            progress.filter { it.bookId == this.bookId && it.childId == childId }.map { it.progress }
                .firstOrNull()?.let {
                    ceil((it.toDouble() / this.duration) * 100).toInt()
                } ?: 0
        } else {
            0
        }


        // Duration is narrowed from Long to Int for the item.
        return NewChapterItem(chapterCover, progressPercentage, this.duration.toInt(), chapterId, free)
    }
}
