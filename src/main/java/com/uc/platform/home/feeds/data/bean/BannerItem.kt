/*
 * A feeds banner entry with a position index and six optional strings, which streams itself to and
 * from JSON through Gson's JsonWriter and JsonReader. Field names are numeric ids, written through
 * a _OptimizedJsonWriter and resolved through a _OptimizedJsonReader. Writing emits this class's
 * fields and then calls toFeedsItemJsonBody. Reading dispatches each key to fromJsonField, and any
 * id not listed here is passed to fromFeedsItemJsonField. equals and hashCode cover only the seven
 * constructor properties, so FeedsItem state never affects equality.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

data class BannerItem(
    var index: Int = 0,
    var title: String?,
    var image: String?,
    var imageTitle: String?,
    var imageBackground: String?,
    var path: String?,
    var params: String?
) : FeedsItem(
) {
    /**
     * Builds an empty banner, with index 0 and every string null, which fromJson can then fill in
     * place.
     */
    constructor() : this(0, null, null, null, null, null, null)

    /**
     * The javaClass check makes an instance of a subclass unequal to a plain BannerItem, even when
     * all seven properties match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BannerItem

        if (index != other.index) return false
        if (title != other.title) return false
        if (image != other.image) return false
        if (imageTitle != other.imageTitle) return false
        if (imageBackground != other.imageBackground) return false
        if (path != other.path) return false
        if (params != other.params) return false

        return true
    }

    /**
     * Folds the properties in declaration order with multiplier 31, and a null counts as 0. For
     * example, index 1 with every string null gives 31^6 = 887503681. Int arithmetic wraps
     * silently on larger values.
     */
    override fun hashCode(): Int {
        var result = index
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (imageTitle?.hashCode() ?: 0)
        result = 31 * result + (imageBackground?.hashCode() ?: 0)
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + (params?.hashCode() ?: 0)
        return result
    }

    // Streaming Gson (de)serialization; fields are keyed by numeric name ids.
    fun toJson(gson: Gson,writer: JsonWriter,nameWriter: _OptimizedJsonWriter){writer.beginObject();toJsonBody(gson,writer,nameWriter);writer.endObject();}
// A field is never this object, so every field is written, null ones as JSON null.
protected fun toJsonBody(gson: Gson,writer: JsonWriter,nameWriter: _OptimizedJsonWriter){nameWriter.writeName(writer,2053);writer.value(index.toLong());if(this as Any !== title){nameWriter.writeName(writer,784);writer.value(title);};if(this as Any !== image){nameWriter.writeName(writer,1980);writer.value(image);};if(this as Any !== imageTitle){nameWriter.writeName(writer,171);writer.value(imageTitle);};if(this as Any !== imageBackground){nameWriter.writeName(writer,170);writer.value(imageBackground);};if(this as Any !== path){nameWriter.writeName(writer,677);writer.value(path);};if(this as Any !== params){nameWriter.writeName(writer,4454);writer.value(params);};toFeedsItemJsonBody(gson,writer,nameWriter);}
/**
 * The reader must be positioned at the start of an object. Values are assigned to this instance,
 * so a key absent from the JSON leaves its field at its current value.
 */
fun fromJson(gson: Gson,reader: JsonReader,adapter: _OptimizedJsonReader){reader.beginObject();while(reader.hasNext()){fromJsonField(gson,reader,adapter.nextFieldIndex(reader));};reader.endObject();}
/**
 * A JSON null for index is consumed and index keeps its old value, while a null for a string field
 * sets that field to null. A boolean becomes "true" or "false". A number that nextInt cannot
 * parse, such as 1.5, is rethrown as JsonSyntaxException.
 */
protected fun fromJsonField(gson: Gson,reader: JsonReader, fieldKey : Int){val hasValue = reader.peek() != JsonToken.NULL;when(fieldKey){2053-> {if(!hasValue){ reader.nextNull(); return;};index=try{reader.nextInt()}catch(e: java.lang.NumberFormatException){ throw JsonSyntaxException(e)}};784-> {if(!hasValue){ title = null; reader.nextNull(); return;};title = if(reader.peek()==JsonToken.BOOLEAN)java.lang.Boolean.toString(reader.nextBoolean())else reader.nextString() }; 1980-> {if(!hasValue){ image = null; reader.nextNull(); return;};image = if(reader.peek()==JsonToken.BOOLEAN)java.lang.Boolean.toString(reader.nextBoolean())else reader.nextString() }; 171-> {if(!hasValue){ imageTitle = null; reader.nextNull(); return;};imageTitle = if(reader.peek()==JsonToken.BOOLEAN)java.lang.Boolean.toString(reader.nextBoolean())else reader.nextString() }; 170-> {if(!hasValue){ imageBackground = null; reader.nextNull(); return;};imageBackground = if(reader.peek()==JsonToken.BOOLEAN)java.lang.Boolean.toString(reader.nextBoolean())else reader.nextString() }; 677-> {if(!hasValue){ path = null; reader.nextNull(); return;};path = if(reader.peek()==JsonToken.BOOLEAN)java.lang.Boolean.toString(reader.nextBoolean())else reader.nextString() }; 4454-> {if(!hasValue){ params = null; reader.nextNull(); return;};params = if(reader.peek()==JsonToken.BOOLEAN)java.lang.Boolean.toString(reader.nextBoolean())else reader.nextString() }; else-> {fromFeedsItemJsonField(gson,reader,fieldKey)}}};}
