/*
 * Reads and writes MediaPlayerClient.State objects for Gson. On output, null becomes JSON null and
 * any other state calls its own writeJson. On input, JSON null becomes null and any other value
 * becomes a new State filled by readJson.
 */
package com.uc.apollo.media.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class MediaPlayerClientStateAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    /**
     * Forwarded to writeJson and readJson so nested values use the same Gson.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public MediaPlayerClientStateAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        if (object == null) {
            writer.nullValue();
        }
        else {
            // A value of another class passed here throws ClassCastException from this cast.
            MediaPlayerClient.State impl = (MediaPlayerClient.State)object;
            impl.writeJson(gson, writer, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        else {
            // Each read allocates its own State; an existing instance is never reused.
            MediaPlayerClient.State impl = new MediaPlayerClient.State();
            impl.readJson(gson, reader, optimizedJsonReader);
            return impl;
        }
    }

}
