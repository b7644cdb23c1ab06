/*
 * Gson adapter for MediaPlayerClient. Null maps to JSON null in both directions, and other values
 * are serialized and rebuilt by the object's toJson and fromJson using this adapter's Gson and
 * optimized writer or reader.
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

public final class MediaPlayerClientAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    /**
     * All three collaborators are stored as given; null arguments are not checked here.
     */
    public MediaPlayerClientAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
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
            // MediaPlayerClient.toJson decides the field layout entirely; this adapter writes no
            // keys of its own.
            MediaPlayerClient impl = (MediaPlayerClient)object;
            impl.toJson(gson, writer, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        else {
            // A default-constructed client receives the parsed fields, with fromJson starting at
            // the token that peek just inspected.
            MediaPlayerClient impl = new MediaPlayerClient();
            impl.fromJson(gson, reader, optimizedJsonReader);
            return impl;
        }
    }

}
