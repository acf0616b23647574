/*
 * Room entity holding mutable progress for a child and chapter; Room generates its id, and no
 * foreign key constrains it.
 */
package pl.evririo.soou.me.child.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ReadingProgress(
    @PrimaryKey(autoGenerate = true)
    val readingProgressId: Long,
    val childId: Long,
    val bookId: Long?,
    val recordingId: Long?,
    val chapterId: Long,
    var progress: Long
)
