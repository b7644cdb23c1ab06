/*
 * Converts topic info (desc, name, id and markId) between JSON and this object with an
 * index-driven loop. fromJson reads the object and hands each member to fromJsonField, and toJson
 * brackets toJsonBody with beginObject and endObject. desc, name and id accept strings, numbers or
 * booleans and keep them as text. markId is parsed and written through the Integer adapter of the
 * supplied Gson. Writing emits desc, name, id and markId in that order; reading accepts them in
 * any order, and the last occurrence of a repeated key wins.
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

data class TopicInfosItem(
    var desc: String? = null,
    var name: String? = null,
    var id: String? = null,
    var markId: Int? = null
) {

    @Throws(IOException::class)
    fun fromJson(gson: Gson?, reader: JsonReader, fieldIndexReader: _OptimizedJsonReader) {
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, fieldIndexReader.nextFieldIndex(reader))
        }
        reader.endObject()
    }

    // Field indices: 1564 = markId, 2048 = id, 4080 = name, 4703 = desc
    @Throws(IOException::class)
    protected fun fromJsonField(gson: Gson?, reader: JsonReader, fieldIndex: Int) {
        // The null check is taken from a single peek and reused by every branch; it stays valid
        // because nothing is consumed between the peek and the branch.
        val nonNull = reader.peek() != JsonToken.NULL
        when (fieldIndex) {
            1564 ->
                if (!nonNull) {
                    this.markId = null
                    reader.nextNull()
                } else {
                    // gson is forced non-null only on this path, so a null gson does no harm while
                    // markId is absent or JSON null, but throws otherwise.
                    this.markId = gson!!.getAdapter(Int::class.javaObjectType).read(reader)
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
            // id stays a String even when the JSON carries a number; for example, 42 is stored as
            // "42", because nextString accepts numeric tokens.
            2048 ->
                if (!nonNull) {
                    this.id = null
                    reader.nextNull()
                } else {
                    if (reader.peek() == JsonToken.BOOLEAN)
                        this.id = reader.nextBoolean().toString()
                    else
                        this.id = reader.nextString()
                }
            4703 ->
                if (!nonNull) {
                    this.desc = null
                    reader.nextNull()
                } else {
                    if (reader.peek() == JsonToken.BOOLEAN)
                        this.desc = reader.nextBoolean().toString()
                    else
                        this.desc = reader.nextString()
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
        if (this !== (this.desc as Any?)) {
            nameWriter!!.writeName(writer, 4703)
            writer.value(this.desc)
        }

        if (this !== (this.name as Any?)) {
            nameWriter!!.writeName(writer, 4080)
            writer.value(this.name)
        }

        if (this !== (this.id as Any?)) {
            nameWriter!!.writeName(writer, 2048)
            writer.value(this.id)
        }

        if (this !== (this.markId as Any?)) {
            // markId is written through the adapter from _GsonUtil rather than writer.value,
            // matching how it is read with the Integer adapter.
            nameWriter!!.writeName(writer, 1564)
            _GsonUtil.getTypeAdapter(
                gson, Int::class.javaObjectType, markId
            ).write(writer, markId)
        }
    }
}
