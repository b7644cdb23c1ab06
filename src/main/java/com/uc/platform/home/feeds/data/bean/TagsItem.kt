/*
 * Reads and writes a tag's name and logo_url as one JSON object. Each property is matched by the
 * integer index that the field-index reader returns, not by its string key. fromJson opens the
 * object, calls fromJsonField once per member and then closes it, so fromJsonField expects the
 * reader to sit on a member value. toJson wraps toJsonBody in beginObject and endObject the same
 * way, and writes name before logo_url.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter
import java.io.IOException

data class TagsItem(var name: String? = null, var logo_url: String? = null) {

    @Throws(IOException::class)
    fun fromJson(gson: Gson?, reader: JsonReader, fieldIndexReader: _OptimizedJsonReader) {
        // beginObject throws IllegalStateException if the next token is not an object, so a JSON
        // null or array in place of the whole item fails here.
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, fieldIndexReader.nextFieldIndex(reader))
        }
        reader.endObject()
    }

    // Field indices: 3130 = logo_url, 4080 = name
    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson?, reader: JsonReader, fieldIndex: Int) {
        // The token is peeked once, before the switch; for an unknown index the value is skipped
        // whatever its type, so nested objects or arrays under unknown keys are consumed whole.
        val nonNull = reader.peek() != JsonToken.NULL
        when (fieldIndex) {
            3130 ->
                if (!nonNull) {
                    this.logo_url = null
                    reader.nextNull()
                } else {
                    // A JSON boolean is stored as its text, so true becomes "true"; numbers and
                    // strings go through nextString, which returns numbers in their text form.
                    if (reader.peek() == JsonToken.BOOLEAN)
                        this.logo_url = reader.nextBoolean().toString()
                    else
                        this.logo_url = reader.nextString()
                }
            4080 ->
                if (!nonNull) {
                    this.name = null
                    reader.nextNull()
                } else {
                    if (reader.peek() == JsonToken.BOOLEAN)
                        this.name = reader.nextBoolean().toString()
                    else
                        this.name = reader.nextString()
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
        if (this !== (this.name as Any?)) {
            // nameWriter is forced non-null here, so toJson needs a non-null nameWriter every time
            // it runs.
            nameWriter!!.writeName(writer, 4080)
            writer.value(this.name)
        }

        if (this !== (this.logo_url as Any?)) {
            nameWriter!!.writeName(writer, 3130)
            writer.value(this.logo_url)
        }
    }
}
