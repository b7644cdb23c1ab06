package com.uc.platform.app.flutter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for MultiFlutterFragment; reading yields that subclass so its MultiFlutterActivity
 * host is kept.
 */
public final class MultiFlutterFragmentAdapter extends TypeAdapter implements proguard.optimize.gson.f {
    private Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public MultiFlutterFragmentAdapter(Gson gson,
                                       proguard.optimize.gson.b_2 optimizedJsonReader,
                                       proguard.optimize.gson.d optimizedJsonWriter) {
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
            // Null input is consumed and returned as null, matching the write side.
            jsonReader.ko();
            return null;
        }
        MultiFlutterFragment flutterFragment = new MultiFlutterFragment();
        flutterFragment.deserializeMulti(this.gson, jsonReader, this.optimizedJsonReader);
        return flutterFragment;
    }
}
