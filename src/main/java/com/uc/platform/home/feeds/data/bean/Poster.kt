/*
 * Holds a poster's width, height, type and url, and converts it to and from JSON by numeric field
 * ids. fromJson passes each value in one object to fromJsonField. That method reads width and
 * height through Gson's Integer adapter, reads type and url as strings, and skips unknown ids.
 * toJson writes the four fields back under the same ids, 1815, 2348, 888 and 988, in declaration
 * order. Equality and hashing use all four properties.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.IOException
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

data class Poster(var width: Int? = null, var type: String? = null, var url: String? = null, var height: Int? = null) {
  override fun equals(other:Any?):Boolean
  {
    // If this is not the same instance, the other object must be a Poster whose width, type, url
    // and height all match.
    if(this !== other)
    {
      if(!(other is Poster))
      {
        return false
      }
      val any:Poster = other
      if((this.width == any.width
          && this.type == any.type
            && this.url == any.url)
         && this.height == any.height)
      {
        return true
      }
      return false
    }
    return true
  }

  /**
   * Needs the reader at an object start. Every pass must consume exactly one value, and each
   * branch of fromJsonField reads, nulls or skips it, so the loop stays on the next name.
   */
  @Throws(IOException::class)
  fun `fromJson$375`(gson:Gson, reader:JsonReader, fieldIds:_OptimizedJsonReader)
  {
    reader.beginObject()
    while(reader.hasNext())
    {
      this.`fromJsonField$375`(gson, reader, fieldIds.nextFieldIndex(reader))
    }
    reader.endObject()
  }

  // Reads the field selected by its numeric id; unknown ids are skipped.
  @Throws(IOException::class)
  protected fun `fromJsonField$375`(
    gson:Gson, reader:JsonReader, fieldId:Int)
  {
    // Peeking once lets any known field take a JSON null through nextNull, without calling the
    // Integer adapter.
    val notNull:Boolean = reader.peek() !== JsonToken.NULL
    when(fieldId)
    {
      888 ->
      {
        if(notNull)
        {
          // A JSON boolean is stored as "true" or "false"; a number comes through nextString as
          // its literal text.
          if(reader.peek() === com.google.gson.stream.JsonToken.BOOLEAN)
          {
            this.url = reader.nextBoolean().toString()
          }
          else
          {
            this.url = reader.nextString()
          }
        }
        else
        {
          this.url = null
          reader.nextNull()
        }
      }
      988 ->
      {
        if(notNull)
        {
          // The Integer adapter reads the value as an int; a value it cannot read that way makes
          // it throw instead of setting height.
          this.height = gson.getAdapter(Int::class.javaObjectType).read(reader)
        }
        else
        {
          this.height = null
          reader.nextNull()
        }
      }
      1815 ->
      {
        if(notNull)
        {
          this.width = gson.getAdapter(Int::class.javaObjectType).read(reader)
        }
        else
        {
          this.width = null
          reader.nextNull()
        }
      }
      2348 ->
      {
        if(notNull)
        {
          if(reader.peek() === com.google.gson.stream.JsonToken.BOOLEAN)
          {
            this.type = reader.nextBoolean().toString()
          }
          else
          {
            this.type = reader.nextString()
          }
        }
        else
        {
          this.type = null
          reader.nextNull()
        }
      }
      else ->
      {
        // skipValue drops the whole unknown value, including nested objects, keeping the reader
        // aligned.
        reader.skipValue()
      }
    }
  }

  /**
   * Folds width, type, url and height in that order with multiplier 31, and null counts as 0.
   * Width 1 with the rest null gives 31^3 = 29791; adding height 2 gives 29793.
   */
  override fun hashCode():Int
  {
    val typeHash:Int
    val __width:Int? = this.width
    var __result:Int = if(__width == null) 0 else __width.hashCode()
    val __type:String? = this.type
    if(__type == null)
    {
      typeHash = 0
    }
    else
    {
      typeHash = __type.hashCode()
    }
    val urlHash:Int
    val __url:String? = this.url
    if(__url == null)
    {
      urlHash = 0
    }
    else
    {
      urlHash = __url.hashCode()
    }
    val __height:Int? = this.height
    return (31 * (31 * (31 * __result + typeHash) + urlHash) + (if(__height == null) 0 else __height.hashCode()))
  }

  @Throws(IOException::class)
  fun `toJson$375`(gson:Gson, writer:com.google.gson.stream.JsonWriter, nameWriter:_OptimizedJsonWriter)
  {
    writer.beginObject()
    this.`toJsonBody$375`(gson, writer, nameWriter)
    writer.endObject()
  }

  @Throws(IOException::class)
  protected fun `toJsonBody$375`(
    gson:Gson, writer:com.google.gson.stream.JsonWriter, nameWriter:_OptimizedJsonWriter)
  {
    // A boxed Int is never this object, so the width name is always written. The value, null
    // included, goes out through the adapter that _GsonUtil.getTypeAdapter returns.
    if((this as Any) !== this.width)
    {
      nameWriter.writeName(writer, 1815)
      var value:Int? = this.width
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Int::class.javaObjectType, value)
      .write(writer, value)
    }
    // These String checks also always pass, so type and url are written even when null.
    if((this as Any) !== this.type)
    {
      nameWriter.writeName(writer, 2348)
      writer.value(this.type)
    }
    if((this as Any) !== this.url)
    {
      nameWriter.writeName(writer, 888)
      writer.value(this.url)
    }
    if((this as Any) !== this.height)
    {
      nameWriter.writeName(writer, 988)
      var value:Int? = this.height
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Int::class.javaObjectType, value)
      .write(writer, value)
    }
  }

  override fun toString():String
  {
    return ("Poster(width="
            + this.width
            + ", type="
            + this.type
            + ", url="
            + this.url
            + ", height="
            + this.height
            + ")")
  }
}
