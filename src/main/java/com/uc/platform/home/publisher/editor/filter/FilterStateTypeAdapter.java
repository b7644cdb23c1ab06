/*
 * Serializes FilterFragment objects for Gson by handing the field work to the object itself. write
 * passes a non-null object to its writeFields. read fills a fresh instance through readFields.
 * Each call also passes the Gson instance and the optimized writer or reader stored at
 * construction.
 */
package com.uc.platform.home.publisher.editor.filter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FilterStateTypeAdapter extends TypeAdapter
    implements proguard.optimize.gson._OptimizedTypeAdapter {

    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter    optimizedJsonWriter;

    public FilterStateTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                  proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override public final void write(JsonWriter jsonWriter,
                                                       Object object)
        throws IOException {
        // A null object is written as JSON null, which read turns back into null.
        if (object == null) {
            jsonWriter.nullValue();
        }
        else {
            ((FilterFragment)object).writeFields(gson, jsonWriter, optimizedJsonWriter);
        }
    }

    @Override public final Object read(JsonReader jsonReader)
        throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // skipValue consumes the null token so the reader moves past it before null is
            // returned.
            jsonReader.skipValue();
            return null;
        }
        else {
            FilterFragment object = new FilterFragment();
            object.readFields(gson, jsonReader, optimizedJsonReader);
            return object;
        }
    }
}
