/*
 * Gson adapter that converts a PreRenderPlugin to and from JSON by handing the work to the
 * plugin's writeChannel and readChannel methods. It passes along the Gson instance and the helper
 * reader and writer supplied at construction, which map field names to the integer indices those
 * methods compare against.
 */
package com.uc.platform.flutter.ump_pre_render_plugin;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PluginTypeAdapter extends TypeAdapter
        implements proguard.optimize.gson._OptimizedTypeAdapter
{
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public PluginTypeAdapter(Gson paramGson, proguard.optimize.gson._OptimizedJsonReader paramFieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter paramNameWriter)
    {
        this.gson = paramGson;
        this.optimizedJsonReader = paramFieldIndexReader;
        this.optimizedJsonWriter = paramNameWriter;
    }

    @Override
    public final void write(JsonWriter paramJsonWriter, Object paramObject)
        throws IOException
    {
        // A null value is written as JSON null instead of being passed to the plugin.
        if (paramObject == null)
        {
            paramJsonWriter.nullValue();
            return;
        }
        // Any non-null object given here must be a PreRenderPlugin, or the cast throws
        // ClassCastException.
        PreRenderPlugin pre_render_plugin = (PreRenderPlugin)paramObject;
        pre_render_plugin.writeChannel(gson, paramJsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader paramJsonReader)
        throws IOException
    {
        // Consumes the null token so the reader is left after it, then returns null instead of an
        // empty plugin.
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
            paramJsonReader.skipValue();
            return null;
        }
        PreRenderPlugin pre_render_plugin = new PreRenderPlugin();
        pre_render_plugin.readChannel(gson, paramJsonReader, optimizedJsonReader);
        return pre_render_plugin;
    }
}
