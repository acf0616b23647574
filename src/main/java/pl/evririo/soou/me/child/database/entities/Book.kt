package pl.evririo.soou.me.child.database.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a Child row cascades to its books, and the childId index serves this foreign key.
 */
@Entity(
    foreignKeys = [ForeignKey(
        entity = Child::class,
        parentColumns = ["childId"],
        childColumns = ["childId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["childId"])]
)
data class Book(
    @PrimaryKey(autoGenerate = true)
    val localBookId: Long,
    val bookId: Long,
    val childId: Long,
    val title: String,
    val cover: String,
    val readerId: Long,
    val duration: Long,
    val categoriesIds: List<Int>
) :
    BookOrRecording
