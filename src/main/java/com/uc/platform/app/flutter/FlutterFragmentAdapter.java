/*
 * Gson type adapter for FlutterFragment that hands the work to the fragment's own serialize and
 * deserialize, and holds the Gson instance and the optimized reader and writer they need. A JSON
 * null becomes a null fragment and a null fragment is written as null. Anything else is written as
 * an object or read into a new FlutterFragment.
 */
package com.uc.platform.app.flutter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FlutterFragmentAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public FlutterFragmentAdapter(Gson gson,
                                  proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                  proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object instance) throws IOException {
        if (instance == null) {
            jsonWriter.nullValue();
        } else {
            ((FlutterFragment) instance).serialize(this.gson, jsonWriter, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // skipValue consumes the null token, so the reader is left just past it.
            jsonReader.skipValue();
            return null;
        }
        // Reading always gives a plain FlutterFragment, never a subclass. Fields missing from the
        // JSON keep the new fragment's defaults, such as an empty argument bundle.
        FlutterFragment flutterFragment = new FlutterFragment();
        flutterFragment.deserialize(this.gson, jsonReader, this.optimizedJsonReader);
        return flutterFragment;
    }
}
