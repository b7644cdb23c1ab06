/*
 * Converts MediaState to and from JSON for Gson. Null is handled here as a JSON null literal;
 * non-null values are written by MediaState.writeJson and rebuilt on a new instance by
 * MediaState.readJson.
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

public final class MediaStateAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    /**
     * Held only for forwarding; the adapter uses these just to pass them on.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public MediaStateAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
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
            // Casting first means a value of the wrong type fails before any output is written.
            MediaState impl = (MediaState)object;
            impl.writeJson(gson, writer, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // Checking the token first keeps readJson from ever seeing a JSON null.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        else {
            MediaState impl = new MediaState();
            impl.readJson(gson, reader, optimizedJsonReader);
            return impl;
        }
    }

}
