/*
 * Converts UcAccountPlugin objects to and from JSON through Gson's streaming API. It handles JSON
 * null itself and hands every non-null value to the plugin's own writeObject or readObject method,
 * passing along the Gson instance and the matching _Optimized reader or writer held in its fields.
 */
package com.uc.platform.flutter.uc_account_plugin;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class AccountTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public AccountTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // A null value becomes a JSON null; any other object must be a UcAccountPlugin, or the
        // cast throws ClassCastException.
        if (value == null) {
            writer.nullValue();
        } else {
            UcAccountPlugin plugin = (UcAccountPlugin) value;
            plugin.writeObject(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // The null token is consumed rather than only peeked, so the reader is left positioned
        // after it.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        } else {
            UcAccountPlugin plugin = new UcAccountPlugin();
            plugin.readObject(this.gson, reader, this.optimizedJsonReader);
            return plugin;
        }
    }
}
