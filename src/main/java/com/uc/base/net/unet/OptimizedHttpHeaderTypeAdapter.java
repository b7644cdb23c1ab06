/*
 * Gson TypeAdapter for HttpHeader that delegates to the object's own methods. write calls
 * HttpHeader.toJson, and read creates an empty HttpHeader and fills it with fromJson. Both use the
 * Gson and the name reader or writer kept from construction. JSON null and a null value map to
 * each other.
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

/**
 * Extends the raw TypeAdapter, so values arrive as Object and are cast; a value of another type
 * fails with ClassCastException.
 */
public class OptimizedHttpHeaderTypeAdapter extends TypeAdapter
    implements Logger2 {
    private Gson gson;
    private NameReader optimizedJsonReader;
    private NameWriter optimizedJsonWriter;

    public OptimizedHttpHeaderTypeAdapter(Gson gson, NameReader optimizedJsonReader, NameWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object value)
            throws IOException {
        // A null value becomes JSON null and toJson is not called.
        if (value == null) {
            writer.nullValue();
            return;
        }
        ((HttpHeader) value).toJson(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader)
            throws IOException {
        Object result;
        // skipValue consumes the null token, so the next read starts at the following value.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            result = null;
        } else {
            // Starts from the no-argument constructor; fromJson sets only the fields present in
            // the JSON.
            result = new HttpHeader();
            ((HttpHeader) result).fromJson(this.gson, reader, this.optimizedJsonReader);
        }
        return result;
    }
}
