/*
 * Room entity for a reader that belongs to one child; implementing Serializable lets a row pass
 * through Java serialization.
 */
package pl.evririo.soou.me.child.database.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Each reader must point to an existing Child, and deleting that child deletes its readers.
 */
@Entity(foreignKeys = arrayOf(
    ForeignKey(entity = Child::class,
        parentColumns = arrayOf("childId"),
        childColumns = arrayOf("childId"),
        onDelete = ForeignKey.CASCADE)),
    indices = arrayOf(Index(value = ["childId"])))
/**
 * Room assigns localReaderId when a row is inserted with 0, while readerId is a separate value the
 * caller supplies.
 */
data class Reader(@PrimaryKey(autoGenerate = true)
                  val localReaderId: Long,
                  val readerId: Long,
                  val childId: Long,
                  val name: String,
                  val relation: String,
                  val photo: String?,
                  val userId: Long?
) : Serializable
