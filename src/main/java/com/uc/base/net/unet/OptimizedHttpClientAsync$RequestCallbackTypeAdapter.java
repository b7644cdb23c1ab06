/*
 * Gson TypeAdapter for HttpClientAsync.RequestCallback that leaves the field work to the object
 * itself. write passes the value to its toJson with the stored Gson and name writer. read builds a
 * fresh RequestCallback and lets its fromJson fill it through the stored name reader. A JSON null
 * maps to a null value in both directions.
 */
package com.uc.base.net.unet;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.Logger2;
import proguard.optimize.gson.NameReader;
import proguard.optimize.gson.NameWriter;

public class OptimizedHttpClientAsync$RequestCallbackTypeAdapter extends TypeAdapter
        implements Logger2 {
    /**
     * The Gson instance is passed on to toJson and fromJson so nested values use the same
     * adapters.
     */
    private Gson gson;
    private NameReader optimizedJsonReader;
    private NameWriter optimizedJsonWriter;

    public OptimizedHttpClientAsync$RequestCallbackTypeAdapter(Gson gson,
            NameReader optimizedJsonReader, NameWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        // Null is written as JSON null here, so toJson is only called on a real instance.
        if (value == null) {
            writer.nullValue();
            return;
        }
        ((HttpClientAsync.RequestCallback) value).toJson(this.gson, writer,
                this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        Object result;
        // A JSON null is consumed with skipValue so the reader moves past it, and null is returned
        // rather than an empty instance.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            result = null;
        } else {
            // A new instance per read, built with its no-argument constructor; fromJson then sets
            // its fields by the indices from optimizedJsonReader.
            result = new HttpClientAsync.RequestCallback();
            ((HttpClientAsync.RequestCallback) result).fromJson(this.gson, reader,
                    this.optimizedJsonReader);
        }
        return result;
    }
}
