/*
 * Converts UNetProxyResolverJni objects to and from JSON through Gson's streaming TypeAdapter
 * contract. It deals with JSON null itself and leaves field handling to the object's toJson and
 * fromJson methods. The Gson instance and the optimized reader and writer given at construction
 * are kept for the adapter's lifetime and passed on unchanged, so both directions use the same
 * name-to-index mapping objects.
 */
package com.alibaba.mbg.unet.internal;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

// Proguard optimization: generated GSon TypeAdapter
public final class UNetProxyResolverJniAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;

    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;


    public UNetProxyResolverJniAdapter(Gson gson,
                                                               proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                                               proguard.optimize.gson._OptimizedJsonWriter     optimizedJsonWriter) {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter jsonWriter, Object object) throws IOException {
        // A null object becomes a JSON null literal rather than an empty object, which lets read
        // return null for it again.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }

        UNetProxyResolverJni uNetProxyResolverJni = (UNetProxyResolverJni)object;
        uNetProxyResolverJni.toJson(gson, jsonWriter, optimizedJsonWriter);
    }


    @Override
    public Object read(JsonReader jsonReader) throws IOException {

        // The null token is consumed with skipValue before returning, so the reader stands at the
        // next value for the caller instead of still on the null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        // The public no-argument constructor leaves resolver null, and fromJson sets it only when
        // the JSON holds that field.
        UNetProxyResolverJni uNetProxyResolverJni = new UNetProxyResolverJni();

        uNetProxyResolverJni.fromJson(gson, jsonReader, optimizedJsonReader);
        return uNetProxyResolverJni;
    }
}
