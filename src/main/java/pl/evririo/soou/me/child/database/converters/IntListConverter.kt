/*
 * Stores List<Int> columns as JSON text using Gson and parses them back.
 */
package pl.evririo.soou.me.child.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class IntListConverter {
    @TypeConverter
    fun toIntList(value: String?): List<Int>? {
        // A null column comes back as an empty list rather than null.
        if (value == null) {
            return emptyList()
        }
        // The anonymous TypeToken subclass keeps the List<Int> generic type that Gson needs at
        // runtime.
        val listType: Type = object : TypeToken<List<Int>>() {

        }.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun toString(list: List<Int>): String {
        return Gson().toJson(list)
    }
}
