/*
 * Room table of recordings per child; deleting a Child row cascades to its recordings, and childId
 * is indexed for that foreign key.
 */
package pl.evririo.soou.me.child.database.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    indices = [Index("childId")],
    foreignKeys = [ForeignKey(
        entity = Child::class,
        parentColumns = arrayOf("childId"),
        childColumns = arrayOf("childId"),
        onDelete = ForeignKey.CASCADE
    )]
)
/**
 * localRecordingId is Room's generated key, separate from recordingId; inserting with 0 lets Room
 * assign one.
 */
data class Recording(
    @PrimaryKey(
        autoGenerate = true
    )
    val localRecordingId: Long,

    val recordingId: Long,
    val childId: Long,
    val title: String,
    val cover: String?,
    val readerId: Long,
    val duration: Long,
    val oneChapter: Boolean,
    val categoriesIds: List<Int>
): BookOrRecording
