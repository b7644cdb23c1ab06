/*
 * Holds a mark's color, icon and text strings and streams them to and from JSON by numeric ids:
 * 1712 for color, 4314 for icon and 841 for text. fromJson walks one object and lets fromJsonField
 * fill each known field and skip the rest. toJson writes the three fields back under the same ids.
 * Equality compares all three strings, and hashing mixes them in declaration order.
 */
package com.uc.platform.home.feeds.data.bean

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.IOException
import proguard.optimize.gson._OptimizedJsonReader
import proguard.optimize.gson._OptimizedJsonWriter

data class OpMarkInfo(
  var color: String? = null,
  var icon: String? = null,
  var text: String? = null)
{
  override fun equals(other:Any?):Boolean
  {
    // When this is not the same instance, the other object must be an OpMarkInfo whose color, icon
    // and text all match, each compared with null-aware equality.
    if(this !== other)
    {
      if(!(other is OpMarkInfo))
      {
        return false
      }
      val any:OpMarkInfo = other
      if((this.color == any.color)
         && (this.icon == any.icon)
           && this.text == any.text)
      {
        return true
      }
      return false
    }
    return true
  }

  /**
   * The reader must be at an object start. Each loop pass must consume one value, which
   * fromJsonField does on every branch, or the following name read goes out of step.
   */
  @Throws(IOException::class)
  fun `fromJson$401`(gson:Gson, reader:JsonReader, fieldIds:_OptimizedJsonReader)
  {
    reader.beginObject()
    while(reader.hasNext())
    {
      this.`fromJsonField$401`(gson, reader, fieldIds.nextFieldIndex(reader))
    }
    reader.endObject()
  }

  // Reads the field selected by its numeric id; unknown ids are skipped.
  @Throws(IOException::class)
  protected fun `fromJsonField$401`(
    gson:Gson, reader:JsonReader, fieldId:Int)
  {
    // Peeked before dispatch, so a JSON null on a known field is consumed with nextNull and leaves
    // that field null.
    val notNull:Boolean = reader.peek() !== com.google.gson.stream.JsonToken.NULL
    when(fieldId)
    {
      841 ->
      {
        if(notNull)
        {
          // A JSON boolean becomes its text; a number arrives through nextString as its literal
          // text; an object or array makes the reader throw.
          if(reader.peek() === com.google.gson.stream.JsonToken.BOOLEAN)
          {
            this.text = reader.nextBoolean().toString()
          }
          else
          {
            this.text = reader.nextString()
          }
        }
        else
        {
          this.text = null
          reader.nextNull()
        }
      }
      1712 ->
      {
        if(notNull)
        {
          if(reader.peek() === com.google.gson.stream.JsonToken.BOOLEAN)
          {
            this.color = reader.nextBoolean().toString()
          }
          else
          {
            this.color = reader.nextString()
          }
        }
        else
        {
          this.color = null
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
      else ->
      {
        // Unknown ids have their whole value skipped, nested content included.
        reader.skipValue()
      }
    }
  }

  /**
   * hash holds the color hash first and is then reused for the text hash. hash + __result2 * 31
   * equals 31 * __result2 + textHash, so color "a" with icon and text null gives 97, then 3007,
   * then 93217.
   */
  override fun hashCode():Int
  {
    var hash:Int
    val iconHash:Int
    val __color:String? = this.color
    if(__color == null)
    {
      hash = 0
    }
    else
    {
      hash = __color.hashCode()
    }
    var __result:Int = hash
    val __icon:String? = this.icon
    if(__icon == null)
    {
      iconHash = 0
    }
    else
    {
      iconHash = __icon.hashCode()
    }
    var __result2:Int = 31 * __result + iconHash
    val __text:String? = this.text
    if(__text == null)
    {
      hash = 0
    }
    else
    {
      hash = __text.hashCode()
    }
    return hash + __result2 * 31
  }

  @Throws(IOException::class)
  fun `toJson$401`(gson:Gson, writer:com.google.gson.stream.JsonWriter, nameWriter:_OptimizedJsonWriter)
  {
    writer.beginObject()
    this.`toJsonBody$401`(gson, writer, nameWriter)
    writer.endObject()
  }

  @Throws(IOException::class)
  protected fun `toJsonBody$401`(
    gson:Gson, writer:com.google.gson.stream.JsonWriter, nameWriter:_OptimizedJsonWriter)
  {
    // A String is never this object, so each of the three names is always written and a null value
    // is passed on to writer.value.
    if((this as Any) !== this.color)
    {
      nameWriter.writeName(writer, 1712)
      writer.value(this.color)
    }
    if((this as Any) !== this.icon)
    {
      nameWriter.writeName(writer, 4314)
      writer.value(this.icon)
    }
    if((this as Any) !== this.text)
    {
      nameWriter.writeName(writer, 841)
      writer.value(this.text)
    }
  }

  override fun toString():String
  {
    return ("OpMarkInfo(color="
            + this.color
            + ", icon="
            + this.icon
            + ", text="
            + this.text
            + ")")
  }
}
