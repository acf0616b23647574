/*
 * Room entity that ties an image to a chapter at a startTime offset, with illustrationId supplied
 * by the caller.
 */
package pl.evririo.soou.me.child.database.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a Chapter row also deletes its illustrations, and the chapterId index lets that cascade
 * find the child rows without scanning the whole table.
 */
@Entity(foreignKeys = arrayOf(
    ForeignKey(entity = Chapter::class,
        parentColumns = arrayOf("chapterId"),
        childColumns = arrayOf("chapterId"),
        onDelete = ForeignKey.CASCADE)),
    indices = arrayOf(Index(value = ["chapterId"])))
data class Illustration(
    @PrimaryKey(autoGenerate = false)
    val illustrationId: Long,
    val chapterId: Long,
    val photo: String,
    val startTime: Long
)
