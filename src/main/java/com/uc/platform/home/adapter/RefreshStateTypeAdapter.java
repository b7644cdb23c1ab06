/*
 * Gson TypeAdapter for RefreshStateHandler that handles JSON null itself and leaves the object
 * body to the handler's writeJson and readJson. It passes on the Gson instance and the optimized
 * writer or reader it was given at construction.
 */
package com.uc.platform.home.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class RefreshStateTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public RefreshStateTypeAdapter(final Gson gson, final _OptimizedJsonReader optimizedJsonReader, final _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(final JsonWriter writer, final Object o) throws IOException {
        // A null handler is written as JSON null, so writeJson never receives null.
        if (o == null) {
            writer.nullValue();
            return;
        }
        ((RefreshStateHandler) o).writeJson(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(final JsonReader reader) throws IOException {
        // JSON null is consumed and read back as a Java null.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Fields missing from the input keep their no-argument-constructor defaults, for example
        // position stays 0.
        final RefreshStateHandler refreshStateHandler = new RefreshStateHandler();
        refreshStateHandler.readJson(this.gson, reader, this.optimizedJsonReader);
        return refreshStateHandler;
    }
}
