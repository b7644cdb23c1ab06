/*
 * Gson TypeAdapter for AionUCachePlugin. It handles null itself and passes its Gson instance and
 * optimized reader and writer to the plugin's writeChannel and readChannel for the object body.
 */
package com.uc.bundlecache;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class AionUCachePluginAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public AionUCachePluginAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(com.google.gson.stream.JsonWriter writer, Object obj) throws IOException {
        // A null plugin is written as JSON null, and writeChannel is never called for it.
        if (obj == null) {
            writer.nullValue();
        } else {
            ((AionUCachePlugin) obj).writeChannel(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(com.google.gson.stream.JsonReader reader) throws IOException {
        // A JSON null is consumed and yields null. Otherwise a new plugin, with no engine
        // attached, is filled from the object's fields.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        AionUCachePlugin aionUCachePlugin = new AionUCachePlugin();
        aionUCachePlugin.readChannel(this.gson, reader, this.optimizedJsonReader);
        return aionUCachePlugin;
    }
}
