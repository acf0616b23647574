/*
 * Room entity holding one child's profile per row; childId is never generated by Room and must
 * come from the caller.
 */
package pl.evririo.soou.me.child.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import pl.evririo.soou.me.child.network.responses.Gender

@Entity
data class Child(
    @PrimaryKey(autoGenerate = false)
    val childId: Long,
    val dateOfBirth: String,
    val favouriteToy: String?,
    val firstName: String,
    val gender: Gender,
    val photo: String?,
    val isPremium: Boolean
)
