/*
 * Gson TypeAdapter for QuarameraNative. It delegates to the object's writeJson and readJson,
 * passing the Gson instance and the _OptimizedJsonWriter or _OptimizedJsonReader supplied at
 * construction. JSON null maps to Java null in both directions.
 */
package com.bririlin.quaramera.jni;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class QuarameraNativeTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public QuarameraNativeTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // A null value becomes JSON null, so writeJson is reached only with a non-null object.
        if (value == null) {
            writer.nullValue();
        } else {
            ((QuarameraNative) value).writeJson(this.gson, writer, this.optimizedJsonWriter);
        }

    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // The null token is consumed with skipValue, so the reader ends up after it, as it does
        // after a successful readJson.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        } else {
            // The no-arg constructor gives a zero handle and a false flag, which readJson
            // overwrites with whatever fields the JSON holds.
            QuarameraNative quarameraNative = new QuarameraNative();
            quarameraNative.readJson(this.gson, reader, this.optimizedJsonReader);
            return quarameraNative;
        }
    }
}
