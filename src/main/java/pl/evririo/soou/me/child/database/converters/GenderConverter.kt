/*
 * Maps the Gender enum to and from its stored string for Room, reading any string other than
 * "male" or "female" back as MALE.
 */
package pl.evririo.soou.me.child.database.converters

import androidx.room.TypeConverter
import pl.evririo.soou.me.child.network.responses.Gender

class GenderConverter {
    @TypeConverter
    fun toGender(value: String) = when (value) {
        "male" -> Gender.MALE
        "female" -> Gender.FEMALE
        else -> Gender.MALE
    }

    @TypeConverter
    fun toString(gender: Gender): String = gender.value
}
