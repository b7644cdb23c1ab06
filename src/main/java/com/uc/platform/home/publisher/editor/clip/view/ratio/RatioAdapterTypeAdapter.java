package com.uc.platform.home.publisher.editor.clip.view.ratio;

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
 * Gson type adapter for {@link RatioListAdapter}.
 */
public final class RatioAdapterTypeAdapter extends TypeAdapter implements f {

    private Gson gson;

    private b_2 optimizedJsonReader;
    private d   optimizedJsonWriter;

    public RatioAdapterTypeAdapter(Gson gson,
                                   b_2 optimizedJsonReader,
                                   d   optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    /**
     * A null object takes the writer's null branch. Any other object must be a RatioListAdapter,
     * or the cast throws ClassCastException.
     */
    @Override
    public final void write(JsonWriter jsonWriter,
                            Object     object) throws IOException {
        if (object == null) {
            jsonWriter.Bp();
        }
        else {
            RatioListAdapter adapter = (RatioListAdapter)object;

            adapter.writeFields(gson, jsonWriter, optimizedJsonWriter);
        }
    }


    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null token is consumed and yields null. Otherwise a fresh adapter is filled, and
        // selectedPosition stays -1 unless the JSON carries it.
        JsonToken jsonToken = jsonReader.Bf();
        if (jsonToken == JsonToken.NULL) {
            jsonReader.ko();

            return null;
        }
        else {
            RatioListAdapter adapter = new RatioListAdapter();

            adapter.readFields(gson, jsonReader, optimizedJsonReader);

            return adapter;
        }
    }
}
