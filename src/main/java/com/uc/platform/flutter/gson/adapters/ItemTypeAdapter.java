/*
 * Bridges Gson's TypeAdapter contract to ItemPlugin's own JSON methods. A null value is written or
 * read as JSON null, and any other value is handed to ItemPlugin.writeJson or to the readJson of a
 * fresh ItemPlugin. The Gson instance and the field-name reader and writer given to the
 * constructor are kept and passed along on every call, so ItemPlugin can use them for nested
 * values and field names.
 */
package com.uc.platform.flutter.gson.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class ItemTypeAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public ItemTypeAdapter(Gson gson, _OptimizedJsonReader optimizedReader, _OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // Null is handled here so the cast on the following call only ever sees a non-null value.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        ((ItemPlugin)object).writeJson(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // Fields are read into a newly constructed ItemPlugin, so any property absent from the
        // JSON keeps the value the no-argument constructor gives it.
        ItemPlugin object = new ItemPlugin();
        object.readJson(this.gson, jsonReader, this.optimizedJsonReader);
        return object;
    }
}
