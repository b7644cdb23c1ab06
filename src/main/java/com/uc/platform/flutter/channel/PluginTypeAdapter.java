/*
 * Gson TypeAdapter that writes and reads PlatformVersionPlugin objects by delegating to their
 * toJson and fromJson. It passes along the Gson instance and the id-based reader and writer
 * supplied at construction.
 */
package com.uc.platform.flutter.channel;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PluginTypeAdapter extends TypeAdapter<Object> implements proguard.optimize.gson._OptimizedTypeAdapter {

    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    private Gson gson;

    public PluginTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader jsonReader, proguard.optimize.gson._OptimizedJsonWriter jsonWriter) {
        super();
        this.gson = gson;
        this.optimizedJsonReader = jsonReader;
        this.optimizedJsonWriter = jsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter,  Object o) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        // Any non-null value must be a PlatformVersionPlugin; any other type throws
        // ClassCastException.
        PlatformVersionPlugin plugin = (PlatformVersionPlugin)o;
        plugin.toJson(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final  Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed with skipValue and read as null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Starts from the default constructor, so the channel is set only if the JSON contains
        // field 2626.
        PlatformVersionPlugin plugin = new PlatformVersionPlugin();
        plugin.fromJson(gson, jsonReader, optimizedJsonReader);
        return plugin;
    }
}
