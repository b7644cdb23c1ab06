/*
 * Gson TypeAdapter for CaseItem that delegates field handling to the item's own writeTo and
 * readFrom. It passes along the Gson instance and the optimized writer or reader it was built
 * with. JSON null maps to Java null in both directions.
 */
package com.uc.platform.home.settings.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class SettingsItemTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public SettingsItemTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Every non-null value must be a CaseItem; anything else throws ClassCastException.
        CaseItem castItem = (CaseItem) value;
        castItem.writeTo(gson, out, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // Consumes the null token so the reader moves past it before returning.
            in.nextNull();
            return null;
        }
        // Starts from a fresh CaseItem that readFrom fills in place from the stream.
        CaseItem castItem = new CaseItem();
        castItem.readFrom(gson, in, optimizedJsonReader);
        return castItem;
    }
}
