/*
 * Holds a nick_name and content pair and moves it to and from JSON through Gson's streaming
 * JsonReader and JsonWriter. fromJson walks one object, asks the witness reader for an integer id
 * for each field name and hands that id to fromJsonField. toJson wraps toJsonBody in object
 * braces, and toJsonBody writes each field under an id that the witness writer turns into a name.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

data class HotCmtsItem(
    var nick_name : String? = null,
    var content : String? = null
) {
    /**
     * The reader must sit on the start of an object, or beginObject throws; fields may come in any
     * order, and the object is closed only once hasNext reports no more names.
     */
    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, witness: _OptimizedJsonReader) {
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, witness.nextFieldIndex(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson, reader: JsonReader, _name: Int) {
        // Peeked once before dispatch so that a JSON null is consumed with nextNull and the reader
        // moves past it; ids matching neither field have their value skipped.
        val json_notnull = reader.peek() != JsonToken.NULL
        // the numeric ids identify the JSON field names
        when(_name) {
            // A boolean is kept as its text, so true becomes "true"; a number comes back from
            // nextString as its text, while an object or array makes nextString throw.
            33 -> {
                if (!json_notnull) {
                    nick_name = null
                    reader.nextNull()
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    nick_name = reader.nextBoolean().toString()
                } else {
                    nick_name = reader.nextString()
                }
            }
            2012 -> {
                if (!json_notnull) {
                    content = null
                    reader.nextNull()
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    content = reader.nextBoolean().toString()
                } else {
                    content = reader.nextString()
                }
            }
            else -> reader.skipValue()
        }
    }

    /**
     * Adds the braces around toJsonBody, which writes fields only.
     */
    @Throws(IOException::class)
    fun toJson(gson: Gson, writer: JsonWriter, witness: _OptimizedJsonWriter) {
        writer.beginObject()
        toJsonBody(gson, writer, witness)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, writer: JsonWriter, witness: _OptimizedJsonWriter) {
        if ((this as Any) !== nick_name) {
            witness.writeName(writer, 33)
            writer.value(nick_name)
        }
        if ((this as Any) !== content) {
            witness.writeName(writer, 2012)
            writer.value(content)
        }
    }
}
