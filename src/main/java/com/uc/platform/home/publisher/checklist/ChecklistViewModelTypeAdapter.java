package com.uc.platform.home.publisher.checklist;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

/**
 * Gson adapter that hands ChecklistViewModel's fields to writeFields and readFields, using the
 * reader and writer helpers given at construction.
 */
public final class ChecklistViewModelTypeAdapter extends TypeAdapter implements f {


    private Gson                  gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public ChecklistViewModelTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson             = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    @Override
    public final void write(JsonWriter jsonWriter, Object originalObject) throws IOException {
        // Null is written as JSON null, and JSON null reads back as null.
        if (originalObject == null) {
            jsonWriter.nullValue();
            return;
        }

        ChecklistViewModel object = (ChecklistViewModel) originalObject;
        object.writeFields(gson, jsonWriter, optimizedJsonWriter);
    }


    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }

        // Uses the no-arg constructor, so fields missing from the JSON keep its defaults; for
        // example, selectedShopPosition stays 0.
        ChecklistViewModel object = new ChecklistViewModel();
        object.readFields(gson, jsonReader, optimizedJsonReader);
        return object;
    }
}
