/*
 * Wraps one UploadStatus object under a single key and streams it with Gson, naming fields by
 * integer indices through the supplied name writer and reader. UploadStatus mixes two strings with
 * four ints: the ints are always written and keep their old value when the JSON holds null, while
 * the strings are written only inside guards and are cleared by null on read. readFrom takes keys
 * in any order and skips those with no case.
 */
package com.uc.platform.home.publisher.publish.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class Section {
  public UploadStatus data;

  // Field names are written by their index in the shared name table.
  public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
    throws IOException
  {
    writer.beginObject();
    // Always true: a field never refers to the object that holds it.
    if ((Object) this != this.data)
    {
      nameWriter.writeName(writer, 2435);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, UploadStatus.class, this.data).write(writer, this.data);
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
          this.data = ((UploadStatus)gson.getAdapter(UploadStatus.class).read(reader));
          continue;
        }
        this.data = null;
        break;
      }
      reader.nextNull();
    }
    reader.endObject();
  }
  
  public static class UploadStatus
  {
    public String label;
    
    /**
     * count, width, height and duration are primitives, so 0 after reading means either an absent
     * key, a null or a real zero.
     */
    public int count;
    
    public int width;
    
    public int height;
    
    public String status;
    
    public int duration;
    
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
      throws IOException
    {
      writer.beginObject();
      if ((Object) this != this.label)
      {
        nameWriter.writeName(writer, 3696);
        writer.value(this.label);
      }
      // The four ints are written back to back with no guard, in the order count, width, height,
      // duration, with status last; readFrom does not rely on this order.
      nameWriter.writeName(writer, 3219);
      writer.value(this.count);
      nameWriter.writeName(writer, 4348);
      writer.value(this.width);
      nameWriter.writeName(writer, 4163);
      writer.value(this.height);
      nameWriter.writeName(writer, 1345);
      writer.value(this.duration);
      if ((Object) this != this.status)
      {
        // A string status under index 862, the same index Item and Payload use for their int
        // status, so the index alone does not fix the JSON type.
        nameWriter.writeName(writer, 862);
        writer.value(this.status);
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
        case 4348: 
          // A null width breaks before assigning, so an object whose width is already 640 still
          // holds 640 after reading a null.
          if (nonNull == 0) {
            break;
          }
          try
          {
            // A quoted "640" also parses; 640.5 cannot be an exact int and throws
            // NumberFormatException, rethrown as JsonSyntaxException.
            this.width = reader.nextInt();
            continue;
          }
          catch (NumberFormatException e)
          {
            throw new JsonSyntaxException(e);
          }
        case 4163: 
          if (nonNull == 0) {
            break;
          }
          try
          {
            this.height = reader.nextInt();
            continue;
          }
          catch (NumberFormatException e)
          {
            throw new JsonSyntaxException(e);
          }
        case 3696: 
          if (nonNull != 0) {
            this.label = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.label = null;
          break;
        case 3219: 
          if (nonNull == 0) {
            break;
          }
          try
          {
            this.count = reader.nextInt();
            continue;
          }
          catch (NumberFormatException e)
          {
            throw new JsonSyntaxException(e);
          }
        case 1345: 
          if (nonNull == 0) {
            break;
          }
          try
          {
            this.duration = reader.nextInt();
            continue;
          }
          catch (NumberFormatException e)
          {
            throw new JsonSyntaxException(e);
          }
        case 862: 
          if (nonNull != 0) {
            // Accepts any scalar: "ok" stays as is, 1 becomes "1" and true becomes "true".
            this.status = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.status = null;
          break;
        }
        // Consumes the null for every break case, including the int cases that assigned nothing.
        reader.nextNull();
      }
      reader.endObject();
    }
  }
}
