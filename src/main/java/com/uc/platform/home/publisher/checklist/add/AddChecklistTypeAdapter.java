/*
 * Converts ChecklistAddFragment to and from JSON for Gson. The adapter handles only the null case
 * itself and passes every other object to the fragment's own field methods. The Gson instance,
 * field index reader and name writer given at construction are passed through on each call, so one
 * adapter instance serves every fragment it handles.
 */
package com.uc.platform.home.publisher.checklist.add;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class AddChecklistTypeAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public AddChecklistTypeAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // A null fragment is written as a JSON null rather than an empty object, which read below
        // turns back into Java null.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        ChecklistAddFragment checklistAddFragment = (ChecklistAddFragment)object;
        checklistAddFragment.writeFields18(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // A new fragment is created with the no-argument constructor, and readFields fills it in
        // place. The JSON null case never creates one.
        ChecklistAddFragment checklistAddFragment = new ChecklistAddFragment();
        checklistAddFragment.readFields(this.gson, jsonReader, this.optimizedJsonReader);
        return checklistAddFragment;
    }
}
