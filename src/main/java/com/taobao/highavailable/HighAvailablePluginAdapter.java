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
public final class HighAvailablePluginAdapter extends TypeAdapter implements proguard.optimize.gson.f {
    private Gson          gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public HighAvailablePluginAdapter(Gson gson, proguard.optimize.gson.b_2 reader, proguard.optimize.gson.d writer) {
        this.gson = gson;
        this.optimizedJsonReader = reader;
        this.optimizedJsonWriter = writer;
    }

    @Override
    public final void write(JsonWriter out, Object object) throws IOException {
        // A null object is handled before the cast, so null never reaches the HighAvailablePlugin
        // cast.
        if (object == null) {
            out.Bp();
            return;
        }

        HighAvailablePlugin plugin = (HighAvailablePlugin)object;

        Gson gson  = this.gson;
        proguard.optimize.gson.d        writer                = optimizedJsonWriter;

        // No fields of the plugin are written between these two calls.
        out.Bn();

        out.Bo();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A NULL token is consumed and null is returned without creating an instance.
        JsonToken token = in.Bf();
        if (token == JsonToken.NULL) {
            in.ko();
            return null;
        }

        // Each read creates a fresh instance, and readFields then consumes the object's contents.
        HighAvailablePlugin plugin = new HighAvailablePlugin();

        plugin.readFields(gson, in, optimizedJsonReader);

        return plugin;
    }
}
