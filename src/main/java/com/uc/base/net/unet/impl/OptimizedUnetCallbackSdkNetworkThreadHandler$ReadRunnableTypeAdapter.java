package com.uc.base.net.unet.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

/**
 * Gson type adapter for UnetCallbackSdkNetworkThreadHandler.ReadRunnable. The object writes and
 * reads its own fields through the shared field-index reader and writer.
 */
public class OptimizedUnetCallbackSdkNetworkThreadHandler$ReadRunnableTypeAdapter extends TypeAdapter implements f
{
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;


    public OptimizedUnetCallbackSdkNetworkThreadHandler$ReadRunnableTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter)
    {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter jsonWriter, Object object) throws IOException
    {
        // Insert the object in the JSON message, if it is not null.
        if (object == null)
        {
            jsonWriter.nullValue();
        }
        else
        {
            // Add all interesting field values.
            ((UnetCallbackSdkNetworkThreadHandler.ReadRunnable)object).toJson(gson, jsonWriter, optimizedJsonWriter);
        }
    }


    /**
     * The null token is consumed before returning null, so a following value can still be read
     * correctly.
     */
    @Override
    public Object read(JsonReader jsonReader) throws IOException
    {
        // Check if the JSON message consists of an object, but not a plain null value.
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.nextNull();
            return null;
        }

        // Create the object.
        UnetCallbackSdkNetworkThreadHandler.ReadRunnable object = new UnetCallbackSdkNetworkThreadHandler.ReadRunnable();

        // Populate all interesting fields.
        object.fromJson(gson, jsonReader, optimizedJsonReader);

        // Fields missing from the JSON keep whatever the no-argument constructor set.
        return object;
    }
}
