/*
 * Gson adapter for MediaDrmBridge.Entry. JSON null stands for a null entry in both directions.
 * Every other entry is written by its writeJson and rebuilt on a new Entry by readJson, each given
 * this adapter's Gson and optimized writer or reader.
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

public final class SourceEntryAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    /**
     * The arguments are kept as given for use in every later write and read.
     */
    public SourceEntryAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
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
            // An object of another type throws ClassCastException here.
            MediaDrmBridge.Entry impl = (MediaDrmBridge.Entry)object;
            impl.writeJson(gson, writer, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // peek leaves the token in place, so nextNull is needed to actually consume it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        else {
            MediaDrmBridge.Entry impl = new MediaDrmBridge.Entry();
            impl.readJson(gson, reader, optimizedJsonReader);
            return impl;
        }
    }

}
