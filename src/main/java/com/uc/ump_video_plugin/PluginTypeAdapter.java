/*
 * Keeps the Gson instance, _OptimizedJsonReader and _OptimizedJsonWriter passed at construction
 * and reuses them on every call. write emits JSON null for a null value; otherwise the value must
 * be a VideoPlayerFlutterPlugin or the cast fails. read returns null after skipping a JSON null
 * token, and otherwise starts from a newly constructed plugin before handing the reader over.
 */
package com.uc.ump_video_plugin;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for VideoPlayerFlutterPlugin that hands field reading and writing to the plugin's writeTo
 * and readFrom.
 */
public final class PluginTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public PluginTypeAdapter(Gson gson,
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

        VideoPlayerFlutterPlugin value = (VideoPlayerFlutterPlugin) object;
        value.writeTo(gson, out, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        // Fields the JSON omits keep the values set by the no-argument constructor.
        VideoPlayerFlutterPlugin object = new VideoPlayerFlutterPlugin();

        object.readFrom(gson, in, optimizedJsonReader);

        return object;
    }
}
