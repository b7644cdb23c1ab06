/*
 * Gson type adapter for HighAvailablePlugin that writes it as an empty JSON object and reads it by
 * skipping the fields of an object. The Gson instance and the reader and writer helpers are fixed
 * at construction. read passes the Gson instance and the reader helper to
 * HighAvailablePlugin.readFields, while write uses neither in its output.
 */
package com.taobao.highavailable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Optimized TypeAdapter for the
 * <code>com.taobao.highavailable.HighAvailablePlugin</code> class.
 *
 * @see com.taobao.highavailable.HighAvailablePlugin
 */
public final class HighAvailablePluginAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson          gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public HighAvailablePluginAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader reader, proguard.optimize.gson._OptimizedJsonWriter writer) {
        this.gson = gson;
        this.optimizedJsonReader = reader;
        this.optimizedJsonWriter = writer;
    }

    @Override
    public final void write(JsonWriter out, Object object) throws IOException {
        // A null plugin is written as JSON null, which matches read, since read turns a null token
        // back into null.
        if (object == null) {
            out.nullValue();
            return;
        }

        HighAvailablePlugin plugin = (HighAvailablePlugin)object;

        Gson gson  = this.gson;
        proguard.optimize.gson._OptimizedJsonWriter        writer                = optimizedJsonWriter;

        // No fields are written, so any plugin serialises as {}.
        out.beginObject();

        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            // The null token must be consumed so that the stream moves past it before returning.
            in.skipValue();
            return null;
        }

        HighAvailablePlugin plugin = new HighAvailablePlugin();

        plugin.readFields(gson, in, optimizedJsonReader);

        return plugin;
    }
}
