/*
 * Gson TypeAdapter for ExportPhoto that delegates to ExportPhoto.writeJson and readJson, passing
 * along the Gson instance and the index-based name writer and field reader it was built with. It
 * handles null itself: a null photo is written as JSON null, and JSON null reads back as null.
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
 * adapter for ExportPhoto
 */
public final class ExportPhotoAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public ExportPhotoAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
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
            // The class extends raw TypeAdapter, so any value that is not an ExportPhoto fails
            // here with ClassCastException.
            ExportPhoto photo = (ExportPhoto) value;
            photo.writeJson(gson, writer, optimizedJsonWriter);
        }
    }

    @Override
    final public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // The public no-arg constructor leaves children and imageType null, so a JSON object
        // without those keys yields nulls rather than the values fromBitmap sets.
        ExportPhoto photo = new ExportPhoto();
        photo.readJson(gson, reader, optimizedJsonReader);
        return photo;
    }

}
