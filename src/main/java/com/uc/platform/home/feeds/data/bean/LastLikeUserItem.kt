/*
 * Holds one liked-user entry with id, icon, auth and markIcon strings, and moves it to and from
 * JSON by numeric field ids instead of names. fromJson opens the object, hands each value to
 * fromJsonField with the id that fieldIds reports, and closes the object. toJson wraps toJsonBody
 * the same way, writing names through nameWriter. Both paths must use the same id for each
 * property: 2048 for id, 4314 for icon, 4517 for auth and 236 for markIcon.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.IOException
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

data class LastLikeUserItem(
  var id: String? = null,
  var icon: String? = null,
  var auth: String? = null,
  var markIcon: String? = null)
{
  // Two items are equal when their id and icon match.
  override fun equals(other:Any?):Boolean
  {
    if(other is LastLikeUserItem)
    {
      val any:LastLikeUserItem = other
      return this.id == any.id && this.icon == any.icon
    }
    return false
  }

  /**
   * The reader must sit at the start of an object. Each loop pass must consume exactly one value,
   * or the loop falls out of step with the stream; every branch of fromJsonField does this by
   * reading the value, reading a null, or skipping it.
   */
  @Throws(IOException::class)
  fun `fromJson$1347`(gson:Gson, reader:JsonReader, fieldIds:_OptimizedJsonReader)
  {
    reader.beginObject()
    while(reader.hasNext())
    {
      this.`fromJsonField$1347`(gson, reader, fieldIds.nextFieldIndex(reader))
    }
    reader.endObject()
  }

  // Reads the field selected by its numeric id; unknown ids are skipped.
  @Throws(IOException::class)
  protected fun `fromJsonField$1347`(
    gson:Gson, reader:JsonReader, fieldId:Int)
  {
    // The token is peeked once before dispatch, so a JSON null for any known field is consumed
    // with nextNull and stored as null.
    val notNull:Boolean = reader.peek() !== JsonToken.NULL
    when(fieldId)
    {
      236 ->
      {
        if(notNull)
        {
          // A JSON boolean is stored as its text, so true becomes "true". Numbers pass through
          // nextString as their literal text, while an object or array here makes the reader
          // throw.
          if(reader.peek() === com.google.gson.stream.JsonToken.BOOLEAN)
          {
            this.markIcon = reader.nextBoolean().toString()
          }
          else
          {
            this.markIcon = reader.nextString()
          }
        }
        else
        {
          this.markIcon = null
          reader.nextNull()
        }
      }
      2048 ->
      {
        if(notNull)
        {
          if(reader.peek() === com.google.gson.stream.JsonToken.BOOLEAN)
          {
            this.id = reader.nextBoolean().toString()
          }
          else
          {
            this.id = reader.nextString()
          }
        }
        else
        {
          this.id = null
          reader.nextNull()
        }
      }
      4314 ->
      {
        if(notNull)
        {
          if(reader.peek() === com.google.gson.stream.JsonToken.BOOLEAN)
          {
            this.icon = reader.nextBoolean().toString()
          }
          else
          {
            this.icon = reader.nextString()
          }
        }
        else
        {
          this.icon = null
          reader.nextNull()
        }
      }
      4517 ->
      {
        if(notNull)
        {
          if(reader.peek() === com.google.gson.stream.JsonToken.BOOLEAN)
          {
            this.auth = reader.nextBoolean().toString()
          }
          else
          {
            this.auth = reader.nextString()
          }
        }
        else
        {
          this.auth = null
          reader.nextNull()
        }
      }
      else ->
      {
        // skipValue consumes the whole unknown value, including nested objects and arrays, so the
        // reader is aligned at the next name.
        reader.skipValue()
      }
    }
  }

  /**
   * Mixes all four properties with multiplier 31, and a null counts as 0. For id "a" with the rest
   * null, the result is 97 * 31^3 = 2889727.
   */
  override fun hashCode():Int
  {
    val __id:String? = id
    var __result:Int = if(__id == null) 0 else __id.hashCode()
    val __icon:String? = icon
    __result = 31 * __result + (if(__icon == null) 0 else __icon.hashCode())
    val __auth:String? = auth
    __result = 31 * __result + (if(__auth == null) 0 else __auth.hashCode())
    val __markIcon:String? = markIcon
    __result = 31 * __result + (if(__markIcon == null) 0 else __markIcon.hashCode())
    return __result
  }

  @Throws(IOException::class)
  fun `toJson$1347`(gson:Gson, writer:com.google.gson.stream.JsonWriter, nameWriter:_OptimizedJsonWriter)
  {
    writer.beginObject()
    this.`toJsonBody$1347`(gson, writer, nameWriter)
    writer.endObject()
  }

  @Throws(IOException::class)
  protected fun `toJsonBody$1347`(
    gson:Gson, writer:com.google.gson.stream.JsonWriter, nameWriter:_OptimizedJsonWriter)
  {
    // A String property is never the same object as this item, so this check always passes and
    // every field name is written. A null property is still passed to writer.value and goes out
    // through the writer's null handling.
    if((this as Any) !== this.id)
    {
      nameWriter.writeName(writer, 2048)
      writer.value(this.id)
    }
    if((this as Any) !== this.icon)
    {
      nameWriter.writeName(writer, 4314)
      writer.value(this.icon)
    }
    if((this as Any) !== this.auth)
    {
      nameWriter.writeName(writer, 4517)
      writer.value(this.auth)
    }
    if((this as Any) !== this.markIcon)
    {
      nameWriter.writeName(writer, 236)
      writer.value(this.markIcon)
    }
  }

  override fun toString():String
  {
    return ("LastLikeUserItem(id="
            + this.id
            + ", icon="
            + this.icon
            + ", auth="
            + this.auth
            + ", markIcon="
            + this.markIcon
            + ")")
  }
}
