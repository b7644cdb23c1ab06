/*
 * Gson TypeAdapter for EmojiItem. It writes a JSON null for a null value and reads a JSON null
 * back as null. Every other value goes to EmojiItem.toJson or fromJson together with the stored
 * Gson and the _OptimizedJsonWriter or _OptimizedJsonReader.
 */
package com.uc.platform.home.emoji.net.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class EmojiItemAdapter extends TypeAdapter implements _OptimizedTypeAdapter
{
    private Gson               gson;
    private _OptimizedJsonReader                optimizedJsonReader;
    private _OptimizedJsonWriter                  optimizedJsonWriter;

    public EmojiItemAdapter(
            Gson gson,
            _OptimizedJsonReader                optimizedJsonReader,
            _OptimizedJsonWriter                  optimizedJsonWriter)
    {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    @Override
    public void write(JsonWriter jsonWriter,
                      Object    value) throws IOException
    {
        // The value is cast before it is compared with null, so an object of another type throws
        // ClassCastException here.
        if (((EmojiItem) value) == null)
        {
            jsonWriter.nullValue();
        }
        else
        {
            ((EmojiItem) value).toJson(gson, jsonWriter, optimizedJsonWriter);
        }
    }


    @Override
    public Object read(JsonReader jsonReader) throws IOException
    {
        // Consuming the null with nextNull keeps the reader aligned for the next value.
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.nextNull();
            return null;
        }
        else
        {
            // Each read returns a new EmojiItem that fromJson fills from the current object.
            EmojiItem emojiItem = new EmojiItem();
            emojiItem.fromJson(gson, jsonReader, optimizedJsonReader);
            return emojiItem;
        }
    }
}
