/*
 * Holds a chapter's columns plus its reading-progress rows and illustrations, both joined by
 * chapterId, and turns them into a NewChapterItem for one child.
 */
package pl.evririo.soou.me.child.database.dao

import androidx.room.Relation
import pl.evririo.soou.me.child.database.entities.Illustration
import pl.evririo.soou.me.child.database.entities.ReadingProgress
import pl.evririo.soou.me.child.ui.newplayer.NewChapterItem

class RecordsAndIllustrations {
    var chapterId: Long = 1L
    var chapterNumber: Long = -1L
    var recordingId: Long = -1L
    var audio: String = ""
    var cover: String? = null
    var title: String? = null
    var duration: Long = -1L

    var free: Boolean = true

    @Relation(
        entity = ReadingProgress::class,
        entityColumn = "chapterId",
        parentColumn = "chapterId"
    )
    var progress: List<ReadingProgress> = ArrayList()

    @Relation(
        entity = Illustration::class,
        entityColumn = "chapterId",
        parentColumn = "chapterId"
    )
    var illustrations: List<Illustration> = listOf()

    fun mapToChapterItem(childId: Long): NewChapterItem {
        // Falls back to the first illustration's photo only when cover is null and at least one
        // illustration exists.
        val coverUrl =
            if ( cover == null && illustrations.isNotEmpty()) illustrations.first().photo else cover

        // A zero duration yields 0, so the division below never divides by zero.
        val progressPercentage = if (duration == 0L) {
            0
        } else {
            // Takes the first progress row for this recording and child, or 0 if none, as a share
            // of duration rounded up: 31 of 200 gives 15.5, so 16.
            Math.ceil((progress.filter { it.recordingId == recordingId && it.childId == childId }
                .map { it.progress }
                .firstOrNull() ?: 0).toDouble() / duration * 100).toInt()
        }
        return NewChapterItem(coverUrl, progressPercentage, duration.toInt(), chapterId, free)
    }
}
