/*
 * Lets Gson read and write DemuxerConfig through the object's own toJson and fromJson, after
 * handling JSON null on both sides. The constructor arguments are kept only so they can be handed
 * to those two methods on each call.
 */
package com.uc.apollo.media.codec;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class DemuxerConfigAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public DemuxerConfigAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // A null value becomes a JSON null. A non-null value that is not a DemuxerConfig fails
        // with ClassCastException, because the adapter is declared on raw Object.
        if (value == null) {
            out.nullValue();
            return;
        }
        ((DemuxerConfig) value).toJson(gson, out, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // The null token is consumed with skipValue before null is returned. Otherwise a fresh
        // DemuxerConfig receives the rest of the object through fromJson.
        if (in.peek()==JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        DemuxerConfig object = new DemuxerConfig();
        object.fromJson(gson, in, optimizedJsonReader);
        return object;
    }
}
