/*
 * Gson TypeAdapter for PhotoLayer that delegates to PhotoLayer.writeJson and readJson with the
 * Gson instance and the index-based name writer and field reader it holds, writing a null layer as
 * JSON null and reading JSON null back as null.
 */
package com.bririlin.quamera.render.photo;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

/**
 * adapter for PhotoLayer
 */
public final class PhotoLayerAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public PhotoLayerAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    final public void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        } else {
            // The raw TypeAdapter signature accepts any Object, so a value that is not a
            // PhotoLayer fails this cast with ClassCastException.
            PhotoLayer layer = (PhotoLayer) value;
            layer.writeJson(gson, writer, optimizedJsonWriter);
        }
    }

    @Override
    final public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Starts from the no-arg constructor, so fields missing from the JSON keep Java defaults
        // (scale 0, visible false, children null) rather than the 1, true and empty list the other
        // constructor sets.
        PhotoLayer layer = new PhotoLayer();
        layer.readJson(gson, reader, optimizedJsonReader);
        return layer;
    }

}
