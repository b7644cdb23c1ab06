/*
 * Gson type adapter for MultiFlutterFragment that works like the other fragment adapters. Null is
 * written and read as null, and other values go through serializeMulti and deserializeMulti.
 * Because read builds a MultiFlutterFragment, this route variant is kept when a fragment is read
 * back.
 */
package com.uc.platform.app.flutter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class MultiFlutterFragmentAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public MultiFlutterFragmentAdapter(Gson gson,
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
            ((MultiFlutterFragment) instance).serializeMulti(this.gson, jsonWriter, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A new instance is filled field by field, and fields absent from the JSON keep their
        // defaults.
        MultiFlutterFragment flutterFragment = new MultiFlutterFragment();
        flutterFragment.deserializeMulti(this.gson, jsonReader, this.optimizedJsonReader);
        return flutterFragment;
    }
}
