/*
 * Gson TypeAdapter for TextureState. It writes through TextureState.writeJson and reads by filling
 * a new TextureState with readJson, passing the Gson, _OptimizedJsonWriter and
 * _OptimizedJsonReader given to the constructor. JSON null and Java null map to each other in both
 * directions.
 */
package com.bririlin.quaramera.render;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TextureStateTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public TextureStateTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // Null becomes JSON null, so writeJson runs only on a non-null object.
        if (value == null) {
            writer.nullValue();
        } else {
            ((TextureState) value).writeJson(this.gson, writer, this.optimizedJsonWriter);
        }

    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // The null token is consumed with skipValue, and no TextureState is created.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        } else {
            // A new instance starts with both ids at -1, and readJson replaces each id the JSON
            // provides.
            TextureState textureState = new TextureState();
            textureState.readJson(this.gson, reader, this.optimizedJsonReader);
            return textureState;
        }
    }
}
