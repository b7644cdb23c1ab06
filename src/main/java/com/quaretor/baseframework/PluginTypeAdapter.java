/*
 * Converts UmpBaseframeworkPlugin objects to and from JSON for Gson and hands the per-field work
 * to the plugin's own $writeFields and $readFields. The Gson instance and the index reader and
 * writer given to the constructor are passed through on every call, so field names are written and
 * read as numeric indices rather than by this class.
 */
package com.quaretor.baseframework;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class PluginTypeAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public PluginTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // A null object becomes a JSON null, and no fields are written.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        // Throws ClassCastException if Gson hands over any other type.
        UmpBaseframeworkPlugin umpBaseframeworkPlugin = (UmpBaseframeworkPlugin)object;
        Gson gson = this.gson;
        proguard.optimize.gson._OptimizedJsonWriter nameWriter = this.optimizedJsonWriter;
        umpBaseframeworkPlugin.$writeFields(gson, jsonWriter, nameWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed and yields null, so no empty plugin is built.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        UmpBaseframeworkPlugin umpBaseframeworkPlugin = new UmpBaseframeworkPlugin();
        Gson gson = this.gson;
        proguard.optimize.gson._OptimizedJsonReader fieldIndexReader = this.optimizedJsonReader;
        umpBaseframeworkPlugin.$readFields(gson, jsonReader, fieldIndexReader);
        return umpBaseframeworkPlugin;
    }
}
