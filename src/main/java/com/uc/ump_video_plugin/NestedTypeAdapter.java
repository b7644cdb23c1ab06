/*
 * Converts MediaPlayerCore.PlayerListener values to and from JSON for Gson. Writing ignores the
 * listener's state and always emits an empty object, or JSON null for a null value. Reading builds
 * a new listener and lets its fromJson consume the object. A round trip through this adapter
 * therefore carries no listener state in the JSON.
 */
package com.uc.ump_video_plugin;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class NestedTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public NestedTypeAdapter(Gson gson,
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

        // A non-null value of any other class fails this cast with ClassCastException.
        MediaPlayerCore.PlayerListener value = (MediaPlayerCore.PlayerListener) object;
        Gson gson = this.gson;
        proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
        // The object is opened and closed with nothing in between, so fromJson only ever sees an
        // empty object from this adapter's output.
        out.beginObject();
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        MediaPlayerCore.PlayerListener object = new MediaPlayerCore.PlayerListener();

        object.fromJson(gson, in, optimizedJsonReader);

        return object;
    }
}
