/*
 * A named billboard entry whose item points to one BillboardInfosItemDetail, which streams itself
 * to and from JSON with numeric name ids. Writing emits id and name directly and hands item to the
 * adapter that _GsonUtil.getTypeAdapter returns. Reading hands item to gson.getAdapter for the
 * detail class. Keys it does not know are skipped, and there is no parent class to delegate them
 * to.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

data class BillboardInfosItem(
    var id: String? = null,
    var name: String? = null,
    var item: BillboardInfosItemDetail? = null
) {
    // Streaming Gson (de)serialization; fields are keyed by numeric name ids.
    fun toJson(gson: Gson,writer: JsonWriter,nameWriter: _OptimizedJsonWriter){writer.beginObject();toJsonBody(gson,writer,nameWriter);writer.endObject();}
// A field is never this object, so every field is written, null ones as JSON null.
protected fun toJsonBody(gson: Gson,writer: JsonWriter,nameWriter: _OptimizedJsonWriter){if(this as Any !== id){nameWriter.writeName(writer,2048);writer.value(id);};if(this as Any !== name){nameWriter.writeName(writer,4080);writer.value(name);};if(this as Any !== item){val value = item;nameWriter.writeName(writer,4146);proguard.optimize.gson._GsonUtil.getTypeAdapter(gson,BillboardInfosItemDetail::class.java,value).write(writer,value);};}
/**
 * Fills this instance in place from the object at the reader's position, so keys that are absent
 * keep their current values.
 */
fun fromJson(gson: Gson,reader: JsonReader,adapter: _OptimizedJsonReader){reader.beginObject();while(reader.hasNext()){fromJsonField(gson,reader,adapter.nextFieldIndex(reader));};reader.endObject();}
/**
 * A JSON null clears the matching field. id and name turn booleans into "true" or "false", and
 * item is read by Gson's adapter for BillboardInfosItemDetail. Any other id is passed to
 * skipValue, which discards it together with any nested content.
 */
protected fun fromJsonField(gson: Gson,reader: JsonReader, fieldKey : Int){val hasValue = reader.peek() != JsonToken.NULL;when(fieldKey){4146-> {if(!hasValue){ item = null; reader.nextNull(); return;};item = gson.getAdapter(BillboardInfosItemDetail::class.java).read(reader)}; 2048-> {if(!hasValue){ id = null; reader.nextNull(); return;};id = if(reader.peek()==JsonToken.BOOLEAN)java.lang.Boolean.toString(reader.nextBoolean())else reader.nextString() }; 4080-> {if(!hasValue){ name = null; reader.nextNull(); return;};name = if(reader.peek()==JsonToken.BOOLEAN)java.lang.Boolean.toString(reader.nextBoolean())else reader.nextString() }; else-> {reader.skipValue()}}};}
