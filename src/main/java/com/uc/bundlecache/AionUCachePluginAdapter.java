package com.uc.bundlecache;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Gson adapter for AionUCachePlugin that writes and reads only its channel field.
 */
public final class AionUCachePluginAdapter extends TypeAdapter implements proguard.optimize.gson.f {
    private com.google.gson.Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public AionUCachePluginAdapter(com.google.gson.Gson gson, proguard.optimize.gson.b_2 optimizedJsonReader, proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(com.google.gson.stream.JsonWriter writer, Object obj) throws IOException {
        // A null plugin is written as JSON null.
        if (obj == null) {
            writer.nullValue();
        } else {
            ((AionUCachePlugin) obj).writeChannel(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(com.google.gson.stream.JsonReader reader) throws IOException {
        // A JSON null token is consumed and gives null; otherwise a new plugin is built and only
        // its channel is restored, with no handler set on it.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        AionUCachePlugin aionUCachePlugin = new AionUCachePlugin();
        aionUCachePlugin.readChannel(this.gson, reader, this.optimizedJsonReader);
        return aionUCachePlugin;
    }
}
