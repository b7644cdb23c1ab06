/*
 * Converts VideosItem objects to and from JSON for Gson. JSON null is handled here, and every
 * other value goes to the VideosItem's own fromJsonVideosItem or toJsonVideosItem, together with
 * the Gson instance and the field-name reader or writer given at construction.
 */
package com.uc.platform.home.feeds.data.bean;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public class OptimizedVideosItemTypeAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedVideosItemTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // A JSON null must be consumed with nextNull so the reader moves past it; the result is
        // then null rather than an empty VideosItem.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // The reader stays on the object's opening token here; fromJsonVideosItem is expected to
        // consume the whole object.
        VideosItem videosItem = new VideosItem();
        videosItem.fromJsonVideosItem(this.gson, jsonReader, this.optimizedJsonReader);
        return videosItem;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object object) throws IOException {
        // The adapter is raw, so a non-null object that is not a VideosItem fails the cast with
        // ClassCastException.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        ((VideosItem)object).toJsonVideosItem(this.gson, jsonWriter, this.optimizedJsonWriter);
    }
}
