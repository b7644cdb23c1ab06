/*
 * Maps MediaDrmBridge to and from JSON for Gson. The adapter deals only with null, writing or
 * consuming a JSON null, and hands every other value to the bridge's writeJson and readJson
 * together with its Gson and optimized writer or reader.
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

public final class SourceConfigAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    /**
     * The stored references are never replaced after construction.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public SourceConfigAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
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
            // The output shape comes from MediaDrmBridge.writeJson; this call is the only write
            // for a non-null value.
            MediaDrmBridge impl = (MediaDrmBridge)object;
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
            // A new bridge is built for each read and filled by readJson.
            MediaDrmBridge impl = new MediaDrmBridge();
            impl.readJson(gson, reader, optimizedJsonReader);
            return impl;
        }
    }

}
