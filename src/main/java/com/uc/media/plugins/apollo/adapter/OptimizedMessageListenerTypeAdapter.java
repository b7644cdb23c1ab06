/*
 * Gson TypeAdapter that reads and writes MessageListener through that class's own fromJson and
 * toJson, passing along the Gson instance and the reader and writer helpers given to the
 * constructor. A JSON null reads as null, and a null object is written as JSON null.
 */
package com.uc.media.plugins.apollo.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.f;

public class OptimizedMessageListenerTypeAdapter extends TypeAdapter
implements f
{

    public OptimizedMessageListenerTypeAdapter(Gson gson, proguard.optimize.gson.b_2 optimizedJsonReader, proguard.optimize.gson.d optimizedJsonWriter)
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
            // The empty constructor is used, so no reflective lookup runs and both fields come
            // only from the JSON object.
            MessageListener messagelistener = new MessageListener();
            messagelistener.fromJson(gson, reader, optimizedJsonReader);
            return messagelistener;
        }
    }

    @Override
    public void write(JsonWriter writer, Object obj)
        throws IOException
    {
        if(obj == null)
        {
            // Any non-null object is cast to MessageListener, so passing another type throws
            // ClassCastException.
            writer.nullValue();
            return;
        } else
        {
            ((MessageListener)obj).toJson(gson, writer, optimizedJsonWriter);
            return;
        }
    }

    private Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;
}
