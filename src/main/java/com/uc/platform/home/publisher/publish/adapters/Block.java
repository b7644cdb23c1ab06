/*
 * Maps a three-level JSON shape onto public fields: a Block holds one ItemSummaryList, which holds
 * a list of ItemSummary objects with three string fields. Each class has a writeTo and a readFrom
 * that stream its own fields through Gson's JsonWriter and JsonReader, naming each field by an
 * integer index through the name writer or reader the caller passes in. Nested objects and the
 * list are handed to Gson adapters, so the outer methods never call the inner writeTo or readFrom
 * themselves. The index a writeTo emits for a field must equal the case its readFrom switches on,
 * or that field is skipped on the way back.
 */
package com.uc.platform.home.publisher.publish.adapters;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class Block {
  public ItemSummaryList data;

  // Field names are written by their index in the shared name table.
  public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
    throws IOException
  {
    writer.beginObject();
    // Always true: a field never refers to the object that holds it.
    if ((Object) this != this.data)
    {
      nameWriter.writeName(writer, 2435);
      // The adapter comes from a helper given gson, the declared class and the current value, and
      // the nested object is written inside this object's braces.
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ItemSummaryList.class, this.data).write(writer, this.data);
    }
    writer.endObject();
  }
  
  // Field names are read back as their index in the shared name table.
  public final void readFrom(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader nameReader)
    throws IOException
  {
    reader.beginObject();
    while (reader.hasNext())
    {
      // A name with no matching case lands in default and its whole value is skipped, so extra
      // keys in the input are ignored rather than rejected.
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
          // Each occurrence of the key assigns, so when a key appears twice the last value wins.
          this.data = ((ItemSummaryList)gson.getAdapter(ItemSummaryList.class).read(reader));
          continue;
        }
        this.data = null;
        break;
      }
      // Reached only by a break from a null case; consuming the null here leaves the reader at the
      // next name or the closing brace, which the next nextFieldIndex or endObject needs.
      reader.nextNull();
    }
    reader.endObject();
  }
  
  /**
   * Three strings written in the fixed order id, subtitle, title; readFrom accepts them in any
   * order because it loops over names and switches on each.
   */
  public static class ItemSummary
  {
    public String id;
    
    @SerializedName("item_id")
    public String subtitle;
    
    public String title;
    
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
      throws IOException
    {
      writer.beginObject();
      if ((Object) this != this.id)
      {
        nameWriter.writeName(writer, 2048);
        writer.value(this.id);
      }
      if ((Object) this != this.subtitle)
      {
        nameWriter.writeName(writer, 1270);
        writer.value(this.subtitle);
      }
      if ((Object) this != this.title)
      {
        nameWriter.writeName(writer, 784);
        writer.value(this.title);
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
            // nextString() returns a number token as its text, so 42 becomes "42", while a boolean
            // goes through Boolean.toString, so true becomes "true".
            this.id = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.id = null;
          break;
        case 1270: 
          if (nonNull != 0) {
            this.subtitle = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.subtitle = null;
          break;
        case 784: 
          if (nonNull != 0) {
            this.title = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.title = null;
          break;
        }
        reader.nextNull();
      }
      reader.endObject();
    }
  }
  
  /**
   * Wraps one list so it sits under its own key; the list's element type reaches Gson through
   * ItemSummaryListType.
   */
  public static class ItemSummaryList
  {
    @SerializedName("food_list")
    public List<Block.ItemSummary> summaries;
    
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
      throws IOException
    {
      writer.beginObject();
      if ((Object) this != this.summaries)
      {
        nameWriter.writeName(writer, 3987);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new ItemSummaryListType(), this.summaries).write(writer, this.summaries);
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
        case 3987: 
          if (nonNull != 0) {
            // A new ItemSummaryListType is built on each call; its captured type
            // List<Block.ItemSummary> lets gson return an adapter that builds ItemSummary
            // elements, which List.class alone could not describe.
            this.summaries = ((List)gson.getAdapter(new ItemSummaryListType()).read(reader));
            continue;
          }
          this.summaries = null;
          break;
        }
        reader.nextNull();
      }
      reader.endObject();
    }
  }
}
