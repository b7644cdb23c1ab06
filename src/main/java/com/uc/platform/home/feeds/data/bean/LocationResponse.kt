/*
 * Holds a location response with an integer code, a nested LocationData and a message, and
 * converts it to and from JSON by numeric field ids. fromJson walks one object and routes each
 * value to fromJsonField, which reads message straight from the stream. code and data are read
 * through the Gson adapters for Integer and LocationData, so the Gson passed in must supply those.
 * toJson writes the object back through toJsonBody with the same ids: 2149 for code, 2435 for data
 * and 3824 for message.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.IOException
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

/**
 * Equality and hashCode use all three properties, so nested LocationData equality decides matches.
 */
data class LocationResponse(var code: Int? = null, var data: LocationData? = null, var message: String? = null) {
  override fun equals(other:Any?):Boolean
  {
    if(this === other)
    {
      return true
    }
    if(other is LocationResponse)
    {
      val any:LocationResponse = other
      return (this.code == any.code
              && this.data == any.data
              && this.message == any.message)
    }
    return false
  }

  /**
   * Expects the reader at an object start. Each pass hands exactly one value to fromJsonField,
   * which reads it, reads a null, or skips it, so the next name lines up.
   */
  @Throws(IOException::class)
  fun `fromJson$165`(gson:Gson, reader:JsonReader, fieldIds:_OptimizedJsonReader)
  {
    reader.beginObject()
    while(reader.hasNext())
    {
      this.`fromJsonField$165`(gson, reader, fieldIds.nextFieldIndex(reader))
    }
    reader.endObject()
  }

  // Reads the field selected by its numeric id; unknown ids are skipped.
  @Throws(IOException::class)
  protected fun `fromJsonField$165`(
    gson:Gson, reader:JsonReader, fieldId:Int)
  {
    // Peeking once lets a JSON null on any known field be consumed with nextNull and stored as
    // null, without calling an adapter.
    val notNull:Boolean = reader.peek() !== JsonToken.NULL
    when(fieldId)
    {
      2435 ->
      {
        if(notNull)
        {
          // Nested data is read through the adapter Gson registers for LocationData, not field by field
          // here.
          data = gson.getAdapter(LocationData::class.java).read(reader)
        }
        else
        {
          this.data = null
          reader.nextNull()
        }
      }
      2149 ->
      {
        if(notNull)
        {
          // Going through Gson's Integer adapter means a value that cannot be read as an int makes
          // the adapter throw instead of being stored.
          this.code = gson.getAdapter(Int::class.javaObjectType).read(reader)
        }
        else
        {
          this.code = null
          reader.nextNull()
        }
      }
      3824 ->
      {
        if(notNull)
        {
          // A JSON boolean is kept as its text "true" or "false"; a number arrives as its literal
          // text through nextString.
          if(reader.peek() === com.google.gson.stream.JsonToken.BOOLEAN)
          {
            this.message = reader.nextBoolean().toString()
          }
          else
          {
            this.message = reader.nextString()
          }
        }
        else
        {
          this.message = null
          reader.nextNull()
        }
      }
      else ->
      {
        // skipValue consumes the whole unknown value so the loop in fromJson stays aligned.
        reader.skipValue()
      }
    }
  }

  /**
   * An Integer's hash is the int itself. So code 200 with data and message null gives 200 * 31 *
   * 31 = 192200, and data adds its own LocationData hash.
   */
  override fun hashCode():Int
  {
    val __code:Int? = code
    var __result:Int = if(__code == null) 0 else __code.hashCode()
    val __data:LocationData? = data
    __result = 31 * __result + (if(__data == null) 0 else __data.hashCode())
    val __message:String? = message
    __result = 31 * __result + (if(__message == null) 0 else __message.hashCode())
    return __result
  }

  @Throws(IOException::class)
  fun `toJson$165`(gson:Gson, writer:com.google.gson.stream.JsonWriter, nameWriter:_OptimizedJsonWriter)
  {
    writer.beginObject()
    this.`toJsonBody$165`(gson, writer, nameWriter)
    writer.endObject()
  }

  @Throws(IOException::class)
  protected fun `toJsonBody$165`(
    gson:Gson, writer:com.google.gson.stream.JsonWriter, nameWriter:_OptimizedJsonWriter)
  {
    // code is a boxed Int and never this object, so its name is always written. The value, null
    // included, goes out through the adapter that _GsonUtil.getTypeAdapter returns for it.
    if((this as Any) !== this.code)
    {
      nameWriter.writeName(writer, 2149)
      var value:Int? = this.code
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Int::class.javaObjectType, value)
      .write(writer, value)
    }
    if((this as Any) !== this.data)
    {
      nameWriter.writeName(writer, 2435)
      var value:LocationData? = this.data
      // LocationData is written through its Gson adapter, so its own format rules apply.
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, LocationData::class.java, value)
      .write(writer, value)
    }
    // The String check likewise always passes, so message is written even when null.
    if((this as Any) !== this.message)
    {
      nameWriter.writeName(writer, 3824)
      writer.value(this.message)
    }
  }

  override fun toString():String
  {
    return ("LocationResponse(code="
            + this.code
            + ", data="
            + this.data
            + ", message="
            + this.message
            + ")")
  }
}
