/*
 * A Gson adapter that maps JSON null to and from a null object. All other values are handed to the
 * instance's own toJson/fromJson methods, together with the shared Gson and the optimized reader
 * or writer it was built with. Reading always creates a fresh instance before filling it.
 */
package com.uc.platform.webcontainer;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

/**
 * TypeAdapter for {@link ConfirmDialog}, delegating to its own serialization methods.
 */
public final class HolderTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;

    private _OptimizedJsonReader optimizedJsonReader;

    private _OptimizedJsonWriter optimizedJsonWriter;

    public HolderTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, Object object) throws IOException {
        if (object == null) {
            out.nullValue();
            return;
        }
        // The cast throws ClassCastException if the adapter is registered for any other type.
        ConfirmDialog instance = (ConfirmDialog) object;
        instance.toJson(gson, out, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // A JSON null must be consumed with nextNull so the reader moves past it before null is
        // returned.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        ConfirmDialog instance = new ConfirmDialog();
        instance.fromJson(gson, in, optimizedJsonReader);
        return instance;
    }
}
