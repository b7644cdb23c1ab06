/*
 * Converts a checklist entry, made of an image list, shop info and a description, to and from JSON
 * with Gson's streaming reader and writer. The toJson method opens an object, writes each field
 * under an integer name index, then closes it. The fromJson method walks the object key by key,
 * turns each key into an integer index and hands the value to a per-field reader. Both directions
 * use the same indexes, so a field's index has to match in the writer and the reader.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson._GsonUtil
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

data class CheckListItem(
    var images: List<Image>? = null,
    var shop_info: ShopInfosItem? = null,
    var desc: String? = null
) {
    /**
     * Callers should use this method, because the body method writes names and values without the
     * enclosing braces.
     */
    @Throws(IOException::class)
    fun `toJson$1286`(gson: Gson, writer: JsonWriter, fieldIndexer: _OptimizedJsonWriter) {
        writer.beginObject()
        `toJsonBody$1286`(gson, writer, fieldIndexer)
        writer.endObject()
    }

    // Identity checks against the fields always pass, so every field is written, nulls included
    @Throws(IOException::class)
    protected fun `toJsonBody$1286`(gson: Gson, writer: JsonWriter, fieldIndexer: _OptimizedJsonWriter) {
        if ((this as Any) !== images) {
            fieldIndexer.writeName(writer, 4145)
            // The writer gets its adapter from _GsonUtil and passes the value in. The reader gets
            // its adapter from gson.getAdapter and passes only the type token.
            val __adapter4145 = _GsonUtil.getTypeAdapter(gson, CheckListItemimagesTypeToken(), images)
            __adapter4145.write(writer, images)
        }
        if ((this as Any) !== shop_info) {
            fieldIndexer.writeName(writer, 2293)
            val __adapter2293 = _GsonUtil.getTypeAdapter(gson, com.uc.platform.home.feeds.data.bean.ShopInfosItem::class.java, shop_info)
            __adapter2293.write(writer, shop_info)
        }
        if ((this as Any) !== desc) {
            fieldIndexer.writeName(writer, 4703)
            writer.value(desc)
        }
    }

    /**
     * Fields are set in the order their keys appear. A repeated key overwrites the earlier value.
     * A key missing from the input leaves that field unchanged.
     */
    @Throws(IOException::class)
    fun `fromJson$1286`(
        gson: Gson,
        reader: JsonReader,
        fieldIndexer: _OptimizedJsonReader
    ) {
        reader.beginObject()
        while (reader.hasNext()) {
            `fromJsonField$1286`(gson, reader, fieldIndexer.nextFieldIndex(reader))
        }
        reader.endObject()
    }

    @Throws(IOException::class)
    protected fun `fromJsonField$1286`(gson: Gson, reader: JsonReader, fieldIndex: Int) {
        // The next token is peeked once, before dispatch, so each branch knows whether to read a
        // real value or consume a null.
        val _isNotNull = reader.peek() != JsonToken.NULL
        when (fieldIndex) {
            4145 -> {
                if (_isNotNull) {
                    val __adapter4145 = gson.getAdapter(CheckListItemimagesTypeToken())
                    images = __adapter4145.read(reader)
                } else {
                    images = null
                    // The null token still has to be consumed, or the next hasNext or
                    // nextFieldIndex call would find it instead of the following key.
                    reader.nextNull()
                }
            }
            2293 -> {
                if (_isNotNull) {
                    val __adapter2293 = gson.getAdapter(com.uc.platform.home.feeds.data.bean.ShopInfosItem::class.java)
                    shop_info = __adapter2293.read(reader)
                } else {
                    shop_info = null
                    reader.nextNull()
                }
            }
            4703 -> {
                if (_isNotNull) {
                    // A boolean is stored as text, so true becomes "true". Any other token goes to
                    // nextString, which throws if the token is an object or an array.
                    if (reader.peek() == JsonToken.BOOLEAN) {
                        desc = reader.nextBoolean().toString()
                    } else {
                        desc = reader.nextString()
                    }
                } else {
                    desc = null
                    reader.nextNull()
                }
            }
            else -> reader.skipValue()
        }
    }
}
