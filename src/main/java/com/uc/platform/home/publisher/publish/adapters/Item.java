/*
 * Models a response holding a payload object and an integer status, plus nested types for the
 * payload (a list of id references and a raw JSON element), for a record of three strings and a
 * text object, and for that text object. Every class streams its own fields in writeTo and
 * readFrom through JsonWriter and JsonReader, naming each field by an integer index through the
 * name writer or reader supplied by the caller. Object and list fields are delegated to Gson
 * adapters, while strings and ints are handled inline. A JSON null clears object and string fields
 * but leaves int fields as they were.
 */
package com.uc.platform.home.publisher.publish.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class Item {
  /**
   * Uses index 2435, the same index Block, Payload and Section use for their single object field.
   */
  @SerializedName("data")
  public PublishPayload payload;

  /**
   * Primitive, so it is always written, even as 0, and a JSON null on read leaves its earlier
   * value in place.
   */
  public int status;

  // Field names are written by their index in the shared name table.
  public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
    throws IOException
  {
    writer.beginObject();
    // Always true: a field never refers to the object that holds it.
    if ((Object) this != this.payload)
    {
      nameWriter.writeName(writer, 2435);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, PublishPayload.class, this.payload).write(writer, this.payload);
    }
    // No guard here, unlike the object field: an int cannot be null, so an unset status is emitted
    // as 0.
    nameWriter.writeName(writer, 862);
    writer.value(this.status);
    writer.endObject();
  }
  
  // Field names are read back as their index in the shared name table.
  public final void readFrom(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader nameReader)
    throws IOException
  {
    reader.beginObject();
    // readFrom fills an existing instance, so a key absent from the input leaves its field
    // untouched rather than resetting it.
    while (reader.hasNext())
    {
      int index = nameReader.nextFieldIndex(reader);
      int nonNull;
      if (reader.peek() != JsonToken.NULL) {
        nonNull = 1;
      } else {
        nonNull = 0;
      }
      switch (index)
      {
      default: 
        reader.skipValue();
        continue;
      case 2435: 
        if (nonNull != 0) {
          this.payload = ((PublishPayload)gson.getAdapter(PublishPayload.class).read(reader));
          continue;
        }
        this.payload = null;
        break;
      case 862: 
        // A null status breaks without assigning, so the field keeps what it held before, 0 for a
        // new object, and nextNull() below consumes the token.
        if (nonNull == 0) {
          break;
        }
        try
        {
          // nextInt() accepts a number or a numeric string, so "12" yields 12; 12.5 or 3000000000
          // cannot be an exact int and throw NumberFormatException, rethrown as
          // JsonSyntaxException so callers see one parse error type.
          this.status = reader.nextInt();
          continue;
        }
        catch (NumberFormatException e)
        {
          throw new JsonSyntaxException(e);
        }
      }
      reader.nextNull();
    }
    reader.endObject();
  }
  
  /**
   * Holds one string id under index 2048, the index ItemSummary also uses for its id.
   */
  public static class ItemRef
  {
    public String id;
    
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
      throws IOException
    {
      writer.beginObject();
      if ((Object) this != this.id)
      {
        nameWriter.writeName(writer, 2048);
        writer.value(this.id);
      }
      writer.endObject();
    }
    
    public final void readFrom(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader nameReader)
      throws IOException
    {
      reader.beginObject();
      while (reader.hasNext())
      {
        int index = nameReader.nextFieldIndex(reader);
        
        int nonNull;
        if (reader.peek() != JsonToken.NULL) {
          nonNull = 1;
        } else {
          nonNull = 0;
        }
        switch (index)
        {
        default: 
          reader.skipValue();
          continue;
        case 2048: 
          if (nonNull != 0) {
            // A boolean token becomes "true" or "false". Anything else goes through nextString().
            this.id = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.id = null;
          break;
        }
        reader.nextNull();
      }
      reader.endObject();
    }
  }
  
  /**
   * Pairs a list of ItemRef with an arbitrary JSON value; writeTo emits the list first, but
   * readFrom takes the two keys in any order.
   */
  public static class PublishPayload
  {
    public List<Item.ItemRef> items;
    
    /**
     * Kept as a JsonElement, so whatever JSON sits under this key is read into a tree and written
     * back without a fixed schema; a JSON null stores Java null, not JsonNull, because the null
     * case runs before any adapter is asked.
     */
    @SerializedName("articles")
    public com.google.gson.JsonElement extra;
    
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
      throws IOException
    {
      writer.beginObject();
      if ((Object) this != this.items)
      {
        nameWriter.writeName(writer, 380);
        // ItemRefListType carries List<Item.ItemRef>, so the adapter lookup sees the element type
        // that a raw List would lose.
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new ItemRefListType(), this.items).write(writer, this.items);
      }
      if ((Object) this != this.extra)
      {
        nameWriter.writeName(writer, 819);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.google.gson.JsonElement.class, this.extra).write(writer, this.extra);
      }
      writer.endObject();
    }
    
    public final void readFrom(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader nameReader)
      throws IOException
    {
      reader.beginObject();
      while (reader.hasNext())
      {
        int index = nameReader.nextFieldIndex(reader);
        int nonNull;
        if (reader.peek() != JsonToken.NULL) {
          nonNull = 1;
        } else {
          nonNull = 0;
        }
        switch (index)
        {
        default: 
          reader.skipValue();
          continue;
        case 819: 
          if (nonNull != 0) {
            this.extra = ((com.google.gson.JsonElement)gson.getAdapter(com.google.gson.JsonElement.class).read(reader));
            continue;
          }
          this.extra = null;
          break;
        case 380: 
          if (nonNull != 0) {
            // The raw List cast holds ItemRef elements only because the adapter was chosen through
            // the ItemRefListType token.
            this.items = ((List)gson.getAdapter(new ItemRefListType()).read(reader));
            continue;
          }
          this.items = null;
          break;
        }
        reader.nextNull();
      }
      reader.endObject();
    }
  }
  
  /**
   * Three strings and a nested TextContent, emitted in the order recoid, title, outId, content.
   */
  public static class PublishRecord
  {
    public String recoid;
    
    public String title;
    
    @SerializedName("out_id")
    public String outId;
    
    @SerializedName("op_mark_info")
    public Item.TextContent content;
    
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
      throws IOException
    {
      writer.beginObject();
      if ((Object) this != this.recoid)
      {
        nameWriter.writeName(writer, 578);
        writer.value(this.recoid);
      }
      if ((Object) this != this.title)
      {
        nameWriter.writeName(writer, 784);
        writer.value(this.title);
      }
      if ((Object) this != this.outId)
      {
        nameWriter.writeName(writer, 3084);
        writer.value(this.outId);
      }
      if ((Object) this != this.content)
      {
        nameWriter.writeName(writer, 4173);
        // The text object goes through the adapter returned for TextContent.class and this value,
        // not through a direct TextContent.writeTo call.
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, TextContent.class, this.content).write(writer, this.content);
      }
      writer.endObject();
    }
    
    public final void readFrom(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader nameReader)
      throws IOException
    {
      reader.beginObject();
      while (reader.hasNext())
      {
        int index = nameReader.nextFieldIndex(reader);
        int nonNull;
        if (reader.peek() != JsonToken.NULL) {
          nonNull = 1;
        } else {
          nonNull = 0;
        }
        switch (index)
        {
        default: 
          reader.skipValue();
          continue;
        // Cases are matched by index, so their order here, which differs from writeTo's order, has
        // no effect on the result.
        case 4173: 
          if (nonNull != 0) {
            this.content = ((TextContent)gson.getAdapter(TextContent.class).read(reader));
            continue;
          }
          this.content = null;
          break;
        case 784: 
          if (nonNull != 0) {
            // As with the other string cases, a number such as 7 becomes "7", while an object or
            // array under this key makes nextString() throw IllegalStateException.
            this.title = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.title = null;
          break;
        case 578: 
          if (nonNull != 0) {
            this.recoid = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.recoid = null;
          break;
        case 3084: 
          if (nonNull != 0) {
            this.outId = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.outId = null;
          break;
        }
        reader.nextNull();
      }
      reader.endObject();
    }
  }
  
  /**
   * A single string under index 841.
   */
  public static class TextContent
  {
    public String text;
    
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
      throws IOException
    {
      writer.beginObject();
      if ((Object) this != this.text)
      {
        nameWriter.writeName(writer, 841);
        writer.value(this.text);
      }
      writer.endObject();
    }
    
    public final void readFrom(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader nameReader)
      throws IOException
    {
      reader.beginObject();
      while (reader.hasNext())
      {
        int index = nameReader.nextFieldIndex(reader);
        
        int nonNull;
        if (reader.peek() != JsonToken.NULL) {
          nonNull = 1;
        } else {
          nonNull = 0;
        }
        switch (index)
        {
        default: 
          reader.skipValue();
          continue;
        case 841: 
          if (nonNull != 0) {
            // A boolean or number here is kept as text, so the field always ends up a String or
            // null.
            this.text = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.text = null;
          break;
        }
        reader.nextNull();
      }
      reader.endObject();
    }
  }
}
