/*
 * Gson TypeAdapter that serializes BroadcastPlugin by delegating to its writeFields and
 * readFields. It hands them the Gson instance and the name-index reader and writer it was given at
 * construction.
 */
package com.uc.flutter.broadcast;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * {@link TypeAdapter} for {@link BroadcastPlugin}.
 *
 * @see BroadcastPlugin
 */
public final class BroadcastPluginTypeAdapter
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter
{
    private Gson                       gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter   optimizedJsonWriter;


    /**
     * Creates a new adapter.
     */
    public BroadcastPluginTypeAdapter(Gson                       gson,
                                      proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                      proguard.optimize.gson._OptimizedJsonWriter   optimizedJsonWriter)
    {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public final void write(JsonWriter jsonWriter, Object object)
    throws IOException
    {
        // A null plugin becomes JSON null, so writeFields runs only on a real object.
        if (object == null)
        {
            jsonWriter.nullValue();
            return;
        }

        ((BroadcastPlugin)object).writeFields(gson,
                                              jsonWriter,
                                              optimizedJsonWriter);
    }


    @Override
    public final Object read(JsonReader jsonReader)
    throws IOException
    {
        // A JSON null is consumed and yields null instead of a plugin.
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.skipValue();
            return null;
        }

        // The new plugin starts with its field initialisers: a main-looper Handler, no sink and no
        // channel. readFields then overwrites only the fields present in the JSON.
        BroadcastPlugin object = new BroadcastPlugin();

        object.readFields(gson,
                          jsonReader,
                          optimizedJsonReader);

        return object;
    }
}
