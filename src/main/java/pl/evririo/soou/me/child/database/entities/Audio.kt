/*
 * Room row tying an audio URL and file to a chapter, and optionally to a book or recording.
 */
package pl.evririo.soou.me.child.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Audio(
    @PrimaryKey(autoGenerate = true)
    val audioId: Long,
    val bookId: Long?,
    val recordingId: Long?,
    val chapterId: Long,
    val url: String,
    val file: String
)
