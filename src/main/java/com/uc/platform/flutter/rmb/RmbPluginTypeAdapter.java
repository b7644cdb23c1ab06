/*
 * Adapts RmbPlugin to Gson's TypeAdapter: non-null values are written by RmbPlugin.writeTo and
 * read into a new RmbPlugin through readFrom, and JSON null maps to Java null both ways. The Gson
 * instance and the field-name reader and writer from the constructor are passed to every writeTo
 * and readFrom call.
 */
package com.uc.platform.flutter.rmb;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class RmbPluginTypeAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public RmbPluginTypeAdapter(Gson gson, _OptimizedJsonReader optimizedReader, _OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        ((RmbPlugin)object).writeTo(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // The no-argument constructor is used, so the result is not added to RmbManager and has a
        // handler only if readFrom sets one from the JSON.
        RmbPlugin object = new RmbPlugin();
        object.readFrom(this.gson, jsonReader, this.optimizedJsonReader);
        return object;
    }
}
