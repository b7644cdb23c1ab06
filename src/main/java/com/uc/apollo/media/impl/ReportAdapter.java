/*
 * Converts RemoteListenerOwner.RemoteListener objects for Gson. Null goes to and from JSON null
 * here, and the listener's own writeJson and readJson handle everything else, using the Gson and
 * optimized writer or reader held by this adapter.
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

public final class ReportAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    /**
     * Set only in the constructor and used by both write and read.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public ReportAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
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
            // The listener alone decides which of its fields appear in the output.
            RemoteListenerOwner.RemoteListener impl = (RemoteListenerOwner.RemoteListener)object;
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
            // Each non-null JSON value read becomes a distinct listener instance.
            RemoteListenerOwner.RemoteListener impl = new RemoteListenerOwner.RemoteListener();
            impl.readJson(gson, reader, optimizedJsonReader);
            return impl;
        }
    }

}
