/*
 * Serializes RouterPlugin for Gson by handing the object body to the plugin's own writeFields and
 * readFields, and handles JSON null itself. The Gson and the optimized helpers given to the
 * constructor are passed to those methods on each call.
 */
package com.uc.flutter.router2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

/**
 * Optimized Gson type adapter for {@link RouterPlugin}.
 */
public final class RouterPluginTypeAdapter extends TypeAdapter
implements _OptimizedTypeAdapter
{
    private Gson      gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;


    public RouterPluginTypeAdapter(Gson          gson,
                            _OptimizedJsonReader optimizedJsonReader,
                            _OptimizedJsonWriter       optimizedJsonWriter)
    {
        this.gson     = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    public final void write(JsonWriter writer,
                      Object     object)
    throws IOException
    {
        // Null writes JSON null and skips writeFields entirely.
        if (object == null)
        {
            writer.nullValue();
            return;
        }

        RouterPlugin pluginName = (RouterPlugin)object;

        Gson      gson               = this.gson;
        _OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;

        // writeFields opens and closes the object itself, so nothing is written around it here.
        pluginName.writeFields(gson, writer, optimizedJsonWriter);
    }


    public final Object read(JsonReader reader)
    throws IOException
    {
        // A JSON null is consumed and null is returned, so no plugin is created.
        if (reader.peek() == JsonToken.NULL)
        {
            reader.skipValue();

            return null;
        }

        // The new plugin starts with its default fields, a main-looper Handler, a zero-permit
        // semaphore and ready false; readFields overwrites only the fields present in the JSON.
        RouterPlugin pluginName = new RouterPlugin();

        pluginName.readFields(gson, reader, optimizedJsonReader);

        return pluginName;
    }
}
