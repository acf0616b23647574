/*
 * Gson type adapter that reads and writes java.util.Date as ISO 8601 strings and passes JSON nulls
 * through as null. Writing uses the default time zone and leaves out milliseconds. Reading uses
 * Gson's ISO8601Utils parser and reports unparsable text as a JsonSyntaxException.
 */
package pl.evririo.soou.me.child.network

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.util.ISO8601Utils
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.text.ParseException
import java.text.ParsePosition
import java.util.Date
import java.util.TimeZone

class ISO8601DateTypeAdapter : TypeAdapter<Date>() {
    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(ISO8601Utils.format(value, false, TimeZone.getDefault()))
        }
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Date? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        } else {
            val s = reader.nextString()
            return deserializeToDate(s)
        }
    }

    @Synchronized
    private fun deserializeToDate(json: String): Date {
        try {
            return ISO8601Utils.parse(json, ParsePosition(0))
        } catch (e: ParseException) {
            // Wrapping the error in JsonSyntaxException lets Gson report the bad value as a syntax
            // error, with the original text as the message.
            throw JsonSyntaxException(json, e)
        }
    }
}
