/*
 * Gson TypeAdapter that converts FastItemAdapter to and from JSON by delegating to its writeFields
 * and readFields, passing along the Gson instance and the optimized reader and writer it was built
 * with. A null object is written as JSON null, and a JSON null reads back as null once its token
 * is consumed.
 */
package com.uc.platform.home.web.danmaku.send;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

/** Gson type adapter for {@link FastItemAdapter}. */
public final class DanmakuTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public DanmakuTypeAdapter(final Gson gson, final _OptimizedJsonReader optimizedJsonReader,
        final _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(final JsonWriter jsonWriter, final Object object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        ((FastItemAdapter) object).writeFields(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Reading always builds a fresh adapter, so its list starts empty and its listener null
        // until readFields overwrites whichever fields the JSON holds.
        FastItemAdapter instance = new FastItemAdapter();
        instance.readFields(gson, jsonReader, optimizedJsonReader);
        return instance;
    }
}
