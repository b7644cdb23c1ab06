/*
 * Handles MediaState.MediaStateInfo values for Gson. Null is written and read as JSON null. Other
 * values are written by MediaStateInfo.writeJson and read back into a new instance by readJson,
 * both using this adapter's Gson and optimized writer or reader.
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

public final class TrackListAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    /**
     * Forwarded unchanged to the info object on each call.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public TrackListAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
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
            // Only MediaState.MediaStateInfo is accepted; any other type fails this cast.
            MediaState.MediaStateInfo impl = (MediaState.MediaStateInfo)object;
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
            // Each read yields a separate MediaStateInfo; no instance is cached or shared.
            MediaState.MediaStateInfo impl = new MediaState.MediaStateInfo();
            impl.readJson(gson, reader, optimizedJsonReader);
            return impl;
        }
    }

}
