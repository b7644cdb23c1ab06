package com.uc.musuploader.upload.oss;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

import java.io.IOException;

/**
 * JSON null maps to null in both directions. Writing wraps writeBaseFields in one object, and
 * reading passes each field index to readBaseField, so these two base-class methods must agree on
 * indices.
 */
public final class SingleUploadTaskTypeAdapter extends TypeAdapter implements f
{
    private Gson             gson;
    private b_2              optimizedJsonReader;
    private d optimizedJsonWriter;


    /**
     * Creates a new TypeAdapter for the SingleUploadTask class.
     */
    public SingleUploadTaskTypeAdapter(Gson        gson,
                                                b_2 jsonFieldIndexReader,
                                                d optimizedJsonWriter)
    {
        this.gson                    = gson;
        this.optimizedJsonReader     = jsonFieldIndexReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.


    @Override
    public final void write(JsonWriter jsonWriter,
                      Object     object) throws IOException
    {
        if (object == null)
        {
            jsonWriter.nullValue();
            return;
        }

        SingleUploadTask singleUploadTask =
            (SingleUploadTask)object;

        // Write the optimized fields.
        singleUploadTask.writeTaskFields(gson, jsonWriter, optimizedJsonWriter);
    }


    @Override
    public final Object read(JsonReader jsonReader) throws IOException
    {
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.skipValue();
            return null;
        }

        // No index, bean or callback is given here; only what readBaseField restores is set.
        SingleUploadTask singleUploadTask =
            new SingleUploadTask();
        singleUploadTask.readFields(gson, jsonReader, optimizedJsonReader);
        return singleUploadTask;
    }
}
