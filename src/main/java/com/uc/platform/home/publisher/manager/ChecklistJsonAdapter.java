/*
 * Gson type adapter for ChecklistData that handles null itself and hands non-null values to
 * ChecklistData.writeJson and readJson. It passes along the Gson instance and the optimised name
 * reader and writer it was built with.
 */
package com.uc.platform.home.publisher.manager;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ChecklistJsonAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public ChecklistJsonAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null object is written as a JSON null, not as an empty object.
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((ChecklistData) obj).writeJson(this.gson, jsonWriter, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() != JsonToken.NULL) {
            ChecklistData checklistData = new ChecklistData();
            checklistData.readJson(this.gson, jsonReader, this.optimizedJsonReader);
            return checklistData;
        }
        // Consumes the null token and returns null instead of an empty ChecklistData.
        jsonReader.skipValue();
        return null;
    }
}
