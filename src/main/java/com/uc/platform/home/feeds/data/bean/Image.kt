/*
 * Holds an image's width, type, url and height and streams them to and from JSON with Gson.
 * fromJson reads one object, asks the witness reader for an integer id per field name, and lets
 * fromJsonField pick the field, so unknown ids are skipped. toJson writes the braces and calls
 * toJsonBody, which writes each field under its id through the witness writer. Integer fields go
 * through Gson adapters for the boxed Int, and string fields are read and written directly.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

data class Image(
    var width: Int? = null,
    var type: String? = null,
    var url: String? = null,
    var height: Int? = null
) {
    /**
     * The reader must be on the start of an object; the loop runs until hasNext is false, so
     * fields may arrive in any order.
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
        // Checked before dispatch so that a JSON null is consumed with nextNull and the field is
        // set to null, instead of being handed to an adapter or nextString.
        val json_notnull = reader.peek() != JsonToken.NULL
        // the numeric ids identify the JSON field names
        when(_name) {
            // Read by Gson's adapter for the boxed Int, so 300 and the quoted "300" both give 300,
            // while 1.5 makes the read throw.
            1815 -> {
                if (!json_notnull) {
                    width = null
                    reader.nextNull()
                } else {
                    width = gson.getAdapter(Int::class.javaObjectType).read(reader)
                }
            }
            // A boolean becomes its text, so false is stored as "false"; a number is kept as its
            // text through nextString.
            2348 -> {
                if (!json_notnull) {
                    type = null
                    reader.nextNull()
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    type = reader.nextBoolean().toString()
                } else {
                    type = reader.nextString()
                }
            }
            888 -> {
                if (!json_notnull) {
                    url = null
                    reader.nextNull()
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    url = reader.nextBoolean().toString()
                } else {
                    url = reader.nextString()
                }
            }
            // Read in the same way as width, through the boxed Int adapter.
            988 -> {
                if (!json_notnull) {
                    height = null
                    reader.nextNull()
                } else {
                    height = gson.getAdapter(Int::class.javaObjectType).read(reader)
                }
            }
            else -> reader.skipValue()
        }
    }

    /**
     * Opens and closes the object around toJsonBody.
     */
    @Throws(IOException::class)
    fun toJson(gson: Gson, writer: JsonWriter, witness: _OptimizedJsonWriter) {
        writer.beginObject()
        toJsonBody(gson, writer, witness)
        writer.endObject()
    }

    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson, writer: JsonWriter, witness: _OptimizedJsonWriter) {
        // Each integer is written through the adapter that _GsonUtil returns for the boxed Int
        // type and the current value, while the string fields go straight to writer.value.
        if ((this as Any) !== width) {
            witness.writeName(writer, 1815)
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Int::class.javaObjectType, width)
                .write(writer, width)
        }
        if ((this as Any) !== type) {
            witness.writeName(writer, 2348)
            writer.value(type)
        }
        if ((this as Any) !== url) {
            witness.writeName(writer, 888)
            writer.value(url)
        }
        if ((this as Any) !== height) {
            witness.writeName(writer, 988)
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Int::class.javaObjectType, height)
                .write(writer, height)
        }
    }
}
