/*
 * Gson TypeAdapter that serializes a FilterNameAdapter by handing the stream to the adapter's own
 * writeJsonFields and readJsonFields, passing along the Gson instance and the _OptimizedJsonReader
 * and _OptimizedJsonWriter given at construction. JSON null maps to a null object in both
 * directions.
 */
package com.uc.platform.home.publisher.camera.filter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class FilterNameTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public FilterNameTypeAdapter(Gson gson,
                                 proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                 proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter out, Object object) throws IOException {

        if (object == null) {
            out.nullValue();
            return;
        }

        // Any non-null object that is not a FilterNameAdapter makes this cast throw
        // ClassCastException.
        FilterNameAdapter filterNameAdapter = (FilterNameAdapter) object;

        filterNameAdapter.writeJsonFields(gson, out, optimizedJsonWriter);
    }


    @Override
    public final Object read(JsonReader in) throws IOException {

        if (in.peek() == JsonToken.NULL) {

            // The null token must be consumed so the enclosing reader can move on to the next
            // value.
            in.nextNull();

            return null;
        }

        // A fresh adapter starts with filterNames null; readJsonFields fills it only when id 1825
        // carries a non-null list.
        FilterNameAdapter filterNameAdapter = new FilterNameAdapter();

        filterNameAdapter.readJsonFields(gson, in, optimizedJsonReader);

        return filterNameAdapter;
    }


}
