/*
 * Gson adapter that writes and reads `ChecklistShopImageAdapter` through its own `writeJson` and
 * `readFields`, passing along the Gson instance and the name/index translators given at
 * construction. Null maps to JSON null in both directions.
 */
package com.uc.platform.home.publisher.checklist.add.shop.image;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class ChecklistShopImageTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;

    private _OptimizedJsonReader optimizedJsonReader;

    private _OptimizedJsonWriter optimizedJsonWriter;

    public ChecklistShopImageTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object o) throws IOException {
        // A null adapter is written as a JSON null, not as an empty object.
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        ((ChecklistShopImageAdapter) o).writeJson(gson, jsonWriter, optimizedJsonWriter);
    }


    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // Consuming the null token moves the reader past it before returning.
            jsonReader.skipValue();
            return null;
        }
        // Starts from a new adapter with default field values, so any field missing from the JSON
        // keeps its default.
        ChecklistShopImageAdapter checklistShopImageAdapter = new ChecklistShopImageAdapter();
        checklistShopImageAdapter.readFields(gson, jsonReader, optimizedJsonReader);
        return checklistShopImageAdapter;
    }

}
