/*
 * Adapts ChecklistViewModel to Gson's TypeAdapter: null maps to JSON null both ways, and any other
 * value is written or read by handing the Gson instance and the field-id reader or writer to the
 * view model's writeFields and readFields.
 */
package com.uc.platform.home.publisher.checklist;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class ChecklistViewModelTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {


    private Gson                  gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public ChecklistViewModelTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson             = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    @Override
    public final void write(JsonWriter jsonWriter, Object originalObject) throws IOException {
        if (originalObject == null) {
            jsonWriter.nullValue();
            return;
        }

        // An argument that is not a ChecklistViewModel throws ClassCastException here.
        ChecklistViewModel object = (ChecklistViewModel) originalObject;
        object.writeFields(gson, jsonWriter, optimizedJsonWriter);
    }


    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // The null token must be consumed with nextNull so the reader moves past it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }

        // The no-argument constructor has no Application; readFields then fills the fields present
        // in the JSON.
        ChecklistViewModel object = new ChecklistViewModel();
        object.readFields(gson, jsonReader, optimizedJsonReader);
        return object;
    }
}
