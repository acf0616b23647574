/*
 * Room result that holds a book's columns plus its chapters, matched on bookId, with each chapter
 * also loading its own illustrations and progress.
 */
package pl.evririo.soou.me.child.database.dao

import androidx.room.Relation
import pl.evririo.soou.me.child.database.entities.Chapter

class BookAndChapters {
    var bookId: Long = -1L

    var title: String = ""

    var cover: String = ""

    var duration: Long = -1L

    @Relation(entity = Chapter::class, parentColumn = "bookId", entityColumn = "bookId")
    var chapters: List<ChaptersAndIllustrations> = emptyList()

    /**
     * Demo mode keeps only free chapters; otherwise only non-free chapters are kept.
     */
    fun getDemoFilteredChapters(isDemo: Boolean): List<ChaptersAndIllustrations> {
        return chapters.filter { if (isDemo) it.free else !it.free }
    }
}
