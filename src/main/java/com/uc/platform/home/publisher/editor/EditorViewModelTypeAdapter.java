/*
 * Gson adapter for EditorViewModel that leaves the field work to the model itself. write hands the
 * object to its writeJson, and read builds a fresh EditorViewModel and fills it through readJson.
 * Both pass along the Gson instance and the optimized reader or writer given at construction. JSON
 * null maps to Java null in both directions.
 */
package com.uc.platform.home.publisher.editor;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class EditorViewModelTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public EditorViewModelTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        ((EditorViewModel)obj).writeJson(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // The null token must be consumed with nextNull, or the reader would remain positioned on
        // it for the caller.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // Each read creates a new instance, so no state carries over between reads.
        EditorViewModel editorViewModel = new EditorViewModel();
        editorViewModel.readJson(gson, jsonReader, optimizedJsonReader);
        return editorViewModel;
    }
}
