/*
 * Room entity for one chapter row, keyed by a chapterId the caller supplies, since autoGenerate is
 * off; only audio can be reassigned after construction.
 */
package pl.evririo.soou.me.child.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Chapter(
    @PrimaryKey(autoGenerate = false)
    val chapterId: Long,
    val bookId: Long?,
    val recordingId: Long?,
    val title: String?,
    val cover: String?,
    var audio: String,
    val chapterNumber: Long,
    val duration: Long,
    val free: Boolean
)
