/*
 * Adds a title property on top of FeedsItem, and reads and writes it in the same JSON object as
 * the inherited fields. fromJsonTitle loops over the members and hands each index to
 * fromJsonTitleField. That method keeps index 784 for itself and passes every other index to
 * fromFeedsItemJsonField. toJsonTitleBody writes the title first and then appends the FeedsItem
 * body, so toJsonTitle produces one flat object rather than a nested one.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter
import java.io.IOException

/**
 * The title defaults to a fixed non-null text, which stays when the JSON has no title key and is
 * replaced by null when the key holds JSON null.
 */
data class TopicMoreItem(
    var title: String? = "更多话题"
) : FeedsItem() {

    @Throws(IOException::class)
    fun fromJsonTitle(gson: Gson?, reader: JsonReader, fieldIndexReader: _OptimizedJsonReader) {
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonTitleField(gson, reader, fieldIndexReader.nextFieldIndex(reader))
        }
        reader.endObject()
    }

    // Field index 784 = title; all other fields are handled by FeedsItem
    @Throws(IOException::class)
    protected fun fromJsonTitleField(gson: Gson?, reader: JsonReader, fieldIndex: Int) {
        val nonNull = reader.peek() != JsonToken.NULL
        when (fieldIndex) {
            784 ->
                if (!nonNull) {
                    this.title = null
                    reader.nextNull()
                } else {
                    if (reader.peek() == JsonToken.BOOLEAN)
                        this.title = reader.nextBoolean().toString()
                    else
                        this.title = reader.nextString()
                }
            else ->
                fromFeedsItemJsonField(gson, reader, fieldIndex)
        }
    }

    @Throws(IOException::class)
    fun toJsonTitle(gson: Gson?, writer: JsonWriter, nameWriter: _OptimizedJsonWriter?) {
        writer.beginObject()
        toJsonTitleBody(gson, writer, nameWriter)
        writer.endObject()
    }

    // The identity check never fails, so a null title is written as well
    @Throws(IOException::class)
    protected fun toJsonTitleBody(gson: Gson?, writer: JsonWriter, nameWriter: _OptimizedJsonWriter?) {
        if (this !== (this.title as Any?)) {
            nameWriter!!.writeName(writer, 784)
            writer.value(this.title)
        }

        // This call runs after the title and before endObject, so the inherited members land
        // inside the same object that toJsonTitle opened.
        toFeedsItemJsonBody(gson, writer, nameWriter)
    }
}
