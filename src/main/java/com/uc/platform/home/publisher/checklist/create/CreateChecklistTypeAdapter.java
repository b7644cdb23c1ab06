/*
 * Converts CreateChecklistFragment to and from JSON for Gson. The adapter handles only JSON null
 * itself and leaves every field to the fragment's writeFields17 and readFields. The Gson instance,
 * field index reader and name writer given at construction are reused on every call.
 */
package com.uc.platform.home.publisher.checklist.create;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class CreateChecklistTypeAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public CreateChecklistTypeAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // A null fragment is written as a JSON null, which read turns back into Java null.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        CreateChecklistFragment createChecklistFragment = (CreateChecklistFragment)object;
        createChecklistFragment.writeFields17(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // A new fragment is created with the no-argument constructor, and readFields fills its
        // fields in place.
        CreateChecklistFragment createChecklistFragment = new CreateChecklistFragment();
        createChecklistFragment.readFields(this.gson, jsonReader, this.optimizedJsonReader);
        return createChecklistFragment;
    }
}
