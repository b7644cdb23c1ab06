/*
 * Gson type adapter for FullDialogFlutterFragment that works like FlutterFragmentAdapter. Null
 * stays null in both directions, and other values go through the fragment's serializeDialog and
 * deserializeDialog. Reading builds a new FullDialogFlutterFragment, so the subclass type is kept
 * when a fragment is written and read back.
 */
package com.uc.platform.app.flutter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FullDialogFlutterFragmentAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public FullDialogFlutterFragmentAdapter(Gson gson,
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
            ((FullDialogFlutterFragment) instance).serializeDialog(this.gson, jsonWriter, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // Consuming the null token leaves the reader at the next value for the caller.
            jsonReader.skipValue();
            return null;
        }
        FullDialogFlutterFragment flutterFragment = new FullDialogFlutterFragment();
        flutterFragment.deserializeDialog(this.gson, jsonReader, this.optimizedJsonReader);
        return flutterFragment;
    }
}
