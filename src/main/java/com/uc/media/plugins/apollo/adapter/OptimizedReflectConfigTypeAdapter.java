/*
 * Gson TypeAdapter for ReflectConfig, built like the message listener adapter. A JSON null reads
 * as null and a null object writes as JSON null. Any other value is handed to ReflectConfig's own
 * fromJson or toJson together with the Gson instance and the helper given to the constructor.
 */
package com.uc.media.plugins.apollo.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.f;

public class OptimizedReflectConfigTypeAdapter extends TypeAdapter
implements f
{

    public OptimizedReflectConfigTypeAdapter(Gson gson, proguard.optimize.gson.b_2 optimizedJsonReader, proguard.optimize.gson.d optimizedJsonWriter)
    {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader reader)
        throws IOException
    {
        if(reader.peek() == JsonToken.NULL)
        {
            reader.skipValue();
            return null;
        } else
        {
            // The no-argument constructor leaves the shared static target and methods as they are,
            // so reading JSON does not replace the source set up by the one-argument constructor.
            ReflectConfig reflectconfig = new ReflectConfig();
            reflectconfig.fromJson(gson, reader, optimizedJsonReader);
            return reflectconfig;
        }
    }

    @Override
    public void write(JsonWriter writer, Object obj)
        throws IOException
    {
        if(obj == null)
        {
            writer.nullValue();
            return;
        } else
        {
            ((ReflectConfig)obj).toJson(gson, writer, optimizedJsonWriter);
            return;
        }
    }

    private Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;
}
