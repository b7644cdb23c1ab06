package com.uc.platform.home.publisher.publish.adapters;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * Wraps an ItemSummaryList under index 2435. Unlike Payload and Item, there is no status field.
 */
public class Block {
  public ItemSummaryList data;

  // Field names are written by their index in the shared name table.
  public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson.d nameWriter)
    throws IOException
  {
    writer.Bn();
    // Always true: a field never refers to the object that holds it.
    if ((Object) this != this.data)
    {
      // This must equal the case 2435 label in readFrom, or data is dropped on read.
      nameWriter.a(writer, 2435);
      proguard.optimize.gson.a_2.a(gson, ItemSummaryList.class, this.data).write(writer, this.data);
    }
    writer.Bo();
  }
  
  // Field names are read back as their index in the shared name table.
  public final void readFrom(Gson gson, JsonReader reader, proguard.optimize.gson.b_2 nameReader)
    throws IOException
  {
    reader.kj();
    while (reader.hasNext())
    {
      // A repeated key overwrites the earlier value.
      int index = nameReader.m(reader);
      int nonNull;
      if (reader.Bf() != JsonToken.NULL) {
        nonNull = 1;
      } else {
        nonNull = 0;
      }
      switch (index)
      {
      // Unknown indices reach the default and leave data unchanged.
      default: 
        reader.ko();
        continue;
      case 2435: 
        if (nonNull != 0) {
          this.data = ((ItemSummaryList)gson.getAdapter(ItemSummaryList.class).read(reader));
          continue;
        }
        this.data = null;
        break;
      }
      // Only a null value breaks to here. A value that was read continues past it.
      reader.Bi();
    }
    reader.endObject();
  }
  
  /**
   * id and title use the same indices, 2048 and 784, as ItemRef and PublishItem, so they share
   * keys.
   */
  public static class ItemSummary
  {
    public String id;
    
    public String subtitle;
    
    public String title;
    
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson.d nameWriter)
      throws IOException
    {
      writer.Bn();
      // This compares with this, not null, so a null id is still passed to the write call.
      if ((Object) this != this.id)
      {
        nameWriter.a(writer, 2048);
        writer.do__2(this.id);
      }
      if ((Object) this != this.subtitle)
      {
        nameWriter.a(writer, 1270);
        writer.do__2(this.subtitle);
      }
      if ((Object) this != this.title)
      {
        nameWriter.a(writer, 784);
        writer.do__2(this.title);
      }
      writer.Bo();
    }
    
    public final void readFrom(Gson gson, JsonReader reader, proguard.optimize.gson.b_2 nameReader)
      throws IOException
    {
      reader.kj();
      while (reader.hasNext())
      {
        int index = nameReader.m(reader);
        int nonNull;
        if (reader.Bf() != JsonToken.NULL) {
          nonNull = 1;
        } else {
          nonNull = 0;
        }
        switch (index)
        {
        default: 
          reader.ko();
          continue;
        case 2048: 
          if (nonNull != 0) {
            // A boolean token is kept as text, "true" or "false".
            this.id = (reader.Bf() != JsonToken.BOOLEAN ? reader.kn() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.id = null;
          break;
        case 1270: 
          if (nonNull != 0) {
            this.subtitle = (reader.Bf() != JsonToken.BOOLEAN ? reader.kn() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.subtitle = null;
          break;
        case 784: 
          if (nonNull != 0) {
            this.title = (reader.Bf() != JsonToken.BOOLEAN ? reader.kn() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.title = null;
          break;
        }
        reader.Bi();
      }
      reader.endObject();
    }
  }
  
  public static class ItemSummaryList
  {
    public List<Block.ItemSummary> summaries;
    
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson.d nameWriter)
      throws IOException
    {
      writer.Bn();
      if ((Object) this != this.summaries)
      {
        nameWriter.a(writer, 3987);
        // ItemSummaryListType fixes ItemSummary as the element type despite erasure.
        proguard.optimize.gson.a_2.a(gson, new ItemSummaryListType(), this.summaries).write(writer, this.summaries);
      }
      writer.Bo();
    }
    
    public final void readFrom(Gson gson, JsonReader reader, proguard.optimize.gson.b_2 nameReader)
      throws IOException
    {
      reader.kj();
      while (reader.hasNext())
      {
        int index = nameReader.m(reader);
        int nonNull;
        if (reader.Bf() != JsonToken.NULL) {
          nonNull = 1;
        } else {
          nonNull = 0;
        }
        switch (index)
        {
        default: 
          reader.ko();
          continue;
        case 3987: 
          if (nonNull != 0) {
            // The raw List cast relies on the adapter coming from ItemSummaryListType.
            this.summaries = ((List)gson.getAdapter(new ItemSummaryListType()).read(reader));
            continue;
          }
          this.summaries = null;
          break;
        }
        reader.Bi();
      }
      reader.endObject();
    }
  }
}
