/*
 * Maps a thumbnail's width, height, type and url between JSON and this object. fromJson drives
 * fromJsonField once per member, and toJson wraps toJsonBody in one object. Members are matched by
 * the integer index the field-index reader returns, so the spelling of JSON keys is resolved
 * outside this class. The two String properties are read straight from the token stream. The two
 * Int properties go through the Gson instance's Integer adapter on both read and write, so gson is
 * required whenever a width or height value is present. Output order is width, type, url, height.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson._GsonUtil
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter
import java.io.IOException

data class ThumbnailsItem(
    var width: Int? = null,
    var type: String? = null,
    var url: String? = null,
    var height: Int? = null
) {

    @Throws(IOException::class)
    fun fromJson(gson: Gson?, reader: JsonReader, fieldIndexReader: _OptimizedJsonReader) {
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, fieldIndexReader.nextFieldIndex(reader))
        }
        reader.endObject()
    }

    // Field indices: 888 = url, 988 = height, 1815 = width, 2348 = type
    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson?, reader: JsonReader, fieldIndex: Int) {
        // A JSON null clears the property instead of leaving the previous value, but keys missing
        // from the JSON keep whatever value the instance already held.
        when (fieldIndex) {
            2348 ->
                if (reader.peek() != JsonToken.NULL) {
                    // Booleans are kept as text; for example {"type": true} sets type to "true".
                    if (reader.peek() == JsonToken.BOOLEAN)
                        this.type = reader.nextBoolean().toString()
                    else
                        this.type = reader.nextString()
                } else {
                    this.type = null
                    reader.nextNull()
                }
            888 ->
                if (reader.peek() != JsonToken.NULL) {
                    if (reader.peek() == JsonToken.BOOLEAN)
                        this.url = reader.nextBoolean().toString()
                    else
                        this.url = reader.nextString()
                } else {
                    this.url = null
                    reader.nextNull()
                }
            1815 ->
                if (reader.peek() != JsonToken.NULL) {
                    // gson is forced non-null only when a value is present, and the Integer
                    // adapter throws from read for a value that is not a valid integer, such as
                    // 1.5 or an object.
                    this.width = gson!!.getAdapter(
                        Int::class.javaObjectType
                    ).read(reader)
                } else {
                    this.width = null
                    reader.nextNull()
                }
            988 ->
                if (reader.peek() != JsonToken.NULL) {
                    this.height = gson!!.getAdapter(
                        Int::class.javaObjectType
                    ).read(reader)
                } else {
                    this.height = null
                    reader.nextNull()
                }
            else ->
                reader.skipValue()
        }
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson?, writer: JsonWriter, nameWriter: _OptimizedJsonWriter?) {
        writer.beginObject()
        toJsonBody(gson, writer, nameWriter)
        writer.endObject()
    }

    // The identity checks never fail, so null fields are written as well
    @Throws(IOException::class)
    protected fun toJsonBody(gson: Gson?, writer: JsonWriter, nameWriter: _OptimizedJsonWriter?) {
        if (this !== (this.width as Any?)) {
            nameWriter!!.writeName(writer, 1815)
            // The current width is passed both to getTypeAdapter and to write, even when it is
            // null, so the adapter decides how a null width is emitted.
            _GsonUtil.getTypeAdapter(
                gson, Int::class.javaObjectType, width
            ).write(writer, width)
        }

        if (this !== (this.type as Any?)) {
            nameWriter!!.writeName(writer, 2348)
            writer.value(this.type)
        }

        if (this !== (this.url as Any?)) {
            nameWriter!!.writeName(writer, 888)
            writer.value(this.url)
        }

        if (this !== (this.height as Any?)) {
            nameWriter!!.writeName(writer, 988)
            _GsonUtil.getTypeAdapter(
                gson, Int::class.javaObjectType, height
            ).write(writer, height)
        }
    }
}
