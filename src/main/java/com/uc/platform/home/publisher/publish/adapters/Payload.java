/*
 * Describes a response whose payload is a list of items, each with a nested location and four
 * strings, next to an integer status. Each class streams its own fields by integer name index
 * through the supplied name writer or reader, and hands nested objects and lists to Gson adapters.
 * Each readFrom walks the JSON object key by key, fills the field whose index matches and skips
 * keys with no case. String fields accept strings, numbers and booleans as text; int fields accept
 * numbers and numeric strings, and a value that does not fit an int is rethrown as
 * JsonSyntaxException.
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

public class Payload {
  public PublishItemList data;

  /**
   * Primitive, so it is always written and a JSON null leaves its earlier value.
   */
  public int status;

  // Field names are written by their index in the shared name table.
  public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
    throws IOException
  {
    writer.beginObject();
    // Always true: a field never refers to the object that holds it.
    if ((Object) this != this.data)
    {
      nameWriter.writeName(writer, 2435);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, PublishItemList.class, this.data).write(writer, this.data);
    }
    // Written after data with no guard, so an unset status appears as 0.
    nameWriter.writeName(writer, 862);
    writer.value(this.status);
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
      // nonNull is 0 only when peek() reports NULL. Each case uses it to choose between reading a
      // value and storing null.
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
          this.data = ((PublishItemList)gson.getAdapter(PublishItemList.class).read(reader));
          continue;
        }
        this.data = null;
        break;
      case 862: 
        // For this int field a null breaks before any assignment, so status is not reset, and
        // nextNull() below consumes the token.
        if (nonNull == 0) {
          break;
        }
        try
        {
          // A quoted "200" also parses to 200; 3000000000 exceeds int range, and its
          // NumberFormatException is rethrown as JsonSyntaxException.
          this.status = reader.nextInt();
          continue;
        }
        catch (NumberFormatException e)
        {
          throw new JsonSyntaxException(e);
        }
      }
      // Only the null branches reach here; consuming the null lets the next pass see a name or the
      // closing brace.
      reader.nextNull();
    }
    reader.endObject();
  }
  
  /**
   * Three string fields; a numeric value such as 30.25 is stored as its text "30.25", so no
   * precision is lost to double parsing.
   */
  public static class GeoLocation
  {
    public String lat;
    
    public String lon;
    
    @SerializedName("poi_name")
    public String name;
    
    /**
     * Emits name, lon, lat, the reverse of the declaration order; readFrom does not depend on this
     * order.
     */
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
      throws IOException
    {
      writer.beginObject();
      if ((Object) this != this.name)
      {
        nameWriter.writeName(writer, 907);
        writer.value(this.name);
      }
      if ((Object) this != this.lon)
      {
        nameWriter.writeName(writer, 551);
        writer.value(this.lon);
      }
      if ((Object) this != this.lat)
      {
        nameWriter.writeName(writer, 275);
        writer.value(this.lat);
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
        case 907: 
          if (nonNull != 0) {
            // A JSON boolean is stored as its text, so true becomes "true". Any other token goes
            // through nextString().
            this.name = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.name = null;
          break;
        case 551: 
          if (nonNull != 0) {
            this.lon = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.lon = null;
          break;
        case 275: 
          if (nonNull != 0) {
            this.lat = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.lat = null;
          break;
        }
        reader.nextNull();
      }
      reader.endObject();
    }
  }
  
  /**
   * A nested GeoLocation and four strings; after reading, any of them is null when its key held
   * JSON null, and keeps its old value when the key is absent.
   */
  public static class PublishItem
  {
    @SerializedName("poi_info")
    public Payload.GeoLocation location;
    
    @SerializedName("amap_id")
    public String description;
    
    public String title;
    
    @SerializedName("shop_id")
    public String imageId;
    
    @SerializedName("mark_food_enable")
    public String url;
    
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
      throws IOException
    {
      writer.beginObject();
      if ((Object) this != this.location)
      {
        nameWriter.writeName(writer, 3046);
        // The location goes to the adapter looked up for GeoLocation.class and this value, inside
        // this object's braces.
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, GeoLocation.class, this.location).write(writer, this.location);
      }
      if ((Object) this != this.description)
      {
        nameWriter.writeName(writer, 3792);
        writer.value(this.description);
      }
      if ((Object) this != this.title)
      {
        nameWriter.writeName(writer, 784);
        writer.value(this.title);
      }
      if ((Object) this != this.imageId)
      {
        nameWriter.writeName(writer, 2516);
        writer.value(this.imageId);
      }
      if ((Object) this != this.url)
      {
        nameWriter.writeName(writer, 383);
        writer.value(this.url);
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
        case 3792: 
          if (nonNull != 0) {
            this.description = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.description = null;
          break;
        case 3046: 
          if (nonNull != 0) {
            // The adapter's result replaces location as a whole rather than merging into the old
            // object.
            this.location = ((GeoLocation)gson.getAdapter(GeoLocation.class).read(reader));
            continue;
          }
          this.location = null;
          break;
        case 2516: 
          if (nonNull != 0) {
            this.imageId = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.imageId = null;
          break;
        case 784: 
          if (nonNull != 0) {
            this.title = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.title = null;
          break;
        case 383: 
          if (nonNull != 0) {
            this.url = (reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
            continue;
          }
          this.url = null;
          break;
        }
        reader.nextNull();
      }
      reader.endObject();
    }
  }
  
  /**
   * Wraps the item list so it sits under one key inside the data object.
   */
  public static class PublishItemList
  {
    @SerializedName("shop_list")
    public List<Payload.PublishItem> items;
    
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
      throws IOException
    {
      writer.beginObject();
      if ((Object) this != this.items)
      {
        nameWriter.writeName(writer, 4097);
        // PublishItemListType supplies List<Payload.PublishItem>, so the lookup can choose an
        // adapter for PublishItem elements.
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new PublishItemListType(), this.items).write(writer, this.items);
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
        case 4097: 
          if (nonNull != 0) {
            // The same token on read lets gson build PublishItem elements, which the raw List cast
            // then holds.
            this.items = ((List)gson.getAdapter(new PublishItemListType()).read(reader));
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
}
