/*
 * The detail part of a billboard entry: a title, a thumbnail, tags and an add time, streamed to
 * and from JSON with numeric name ids like the other beans. The three strings are written and read
 * directly, and title uses the same id, 784, as BannerItem.title. addTime goes through a Gson
 * adapter for the boxed Long type in both directions. Unknown keys are skipped when reading.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

/**
 * addTime is a nullable Long, so it is handled as java.lang.Long, and its null default stays
 * distinct from 0.
 */
data class BillboardInfosItemDetail(
    var title: String? = null,
    var thumbnail: String? = null,
    var displayTags: String? = null,
    var addTime: Long? = null
) {
    // Streaming Gson (de)serialization; fields are keyed by numeric name ids.
    fun toJson(gson: Gson,writer: JsonWriter,nameWriter: _OptimizedJsonWriter){writer.beginObject();toJsonBody(gson,writer,nameWriter);writer.endObject();}
// A field is never this object, so every field is written, null ones as JSON null.
protected fun toJsonBody(gson: Gson,writer: JsonWriter,nameWriter: _OptimizedJsonWriter){if(this as Any !== title){nameWriter.writeName(writer,784);writer.value(title);};if(this as Any !== thumbnail){nameWriter.writeName(writer,4830);writer.value(thumbnail);};if(this as Any !== displayTags){nameWriter.writeName(writer,4459);writer.value(displayTags);};if(this as Any !== addTime){val value = addTime;nameWriter.writeName(writer,3970);proguard.optimize.gson._GsonUtil.getTypeAdapter(gson,Long::class.javaObjectType,value).write(writer,value);};}
/**
 * Consumes one JSON object and assigns the fields it finds to this instance, so fields that are
 * absent are left unchanged.
 */
fun fromJson(gson: Gson,reader: JsonReader,adapter: _OptimizedJsonReader){reader.beginObject();while(reader.hasNext()){fromJsonField(gson,reader,adapter.nextFieldIndex(reader));};reader.endObject();}
/**
 * The branches follow id values rather than declaration order, and reordering them has no effect.
 * A JSON null sets the field to null, and a boolean string field becomes "true" or "false".
 * addTime is parsed by Gson's own Long adapter. Ids not listed here are discarded with skipValue.
 */
protected fun fromJsonField(gson: Gson,reader: JsonReader, fieldKey : Int){val hasValue = reader.peek() != JsonToken.NULL;when(fieldKey){4459-> {if(!hasValue){ displayTags = null; reader.nextNull(); return;};displayTags = if(reader.peek()==JsonToken.BOOLEAN)java.lang.Boolean.toString(reader.nextBoolean())else reader.nextString() }; 784-> {if(!hasValue){ title = null; reader.nextNull(); return;};title = if(reader.peek()==JsonToken.BOOLEAN)java.lang.Boolean.toString(reader.nextBoolean())else reader.nextString() }; 3970-> {if(!hasValue){ addTime = null; reader.nextNull(); return;};addTime = gson.getAdapter(Long::class.javaObjectType).read(reader)}; 4830-> {if(!hasValue){ thumbnail = null; reader.nextNull(); return;};thumbnail = if(reader.peek()==JsonToken.BOOLEAN)java.lang.Boolean.toString(reader.nextBoolean())else reader.nextString() }; else-> {reader.skipValue()}}};}
