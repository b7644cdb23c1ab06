/*
 * Lets Gson read and write FilterViewModel. write hands a non-null object to its toJson. read
 * builds an instance with the no-argument constructor and fills it through fromJson. Both pass the
 * Gson instance and the optimized writer or reader stored at construction.
 */
package com.uc.platform.home.publisher.editor.filter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FilterViewModelTypeAdapter extends TypeAdapter
    implements proguard.optimize.gson._OptimizedTypeAdapter {

    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter    optimizedJsonWriter;

    public FilterViewModelTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                      proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override public final void write(JsonWriter jsonWriter,
                                                       Object object)
        throws IOException {
        // Null becomes JSON null; any other object is cast, so a value of another type throws
        // ClassCastException.
        if (object == null) {
            jsonWriter.nullValue();
        }
        else {
            ((FilterViewModel)object).toJson(gson, jsonWriter, optimizedJsonWriter);
        }
    }

    @Override public final Object read(JsonReader jsonReader)
        throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        else {
            // The no-argument constructor gives the superclass a null Application; fromJson then
            // sets every field present in the JSON.
            FilterViewModel object = new FilterViewModel();
            object.fromJson(gson, jsonReader, optimizedJsonReader);
            return object;
        }
    }
}
