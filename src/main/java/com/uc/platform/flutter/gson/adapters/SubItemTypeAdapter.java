/*
 * Serializes ItemPlugin.SubItem with Gson. Writing always emits an empty JSON object, whatever the
 * SubItem holds, while reading builds a new SubItem and lets its readJsonFields consume the
 * object. Null maps to JSON null in both directions, and the Gson instance and field-name reader
 * and writer from the constructor are stored for these calls.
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

public final class SubItemTypeAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public SubItemTypeAdapter(Gson gson, _OptimizedJsonReader optimizedReader, _OptimizedJsonWriter nameWriter) {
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
        ItemPlugin.SubItem subItem = (ItemPlugin.SubItem) object;
        Gson gson = this.gson;
        _OptimizedJsonWriter nameWriter = this.optimizedJsonWriter;
        // No fields are written between the braces, so every non-null SubItem is output as {}.
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed with nextNull, so the reader has moved past it when null is
        // returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // The new SubItem is filled in place, and readJsonFields receives the same Gson and name
        // reader that the adapter was built with.
        ItemPlugin.SubItem subItem = new ItemPlugin.SubItem();
        subItem.readJsonFields(this.gson, jsonReader, this.optimizedJsonReader);
        return subItem;
    }
}
