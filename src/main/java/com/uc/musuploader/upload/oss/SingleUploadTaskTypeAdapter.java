/*
 * Gson adapter for SingleUploadTask that delegates to the task's own JSON hooks. Writing gives an
 * empty object or null. Reading gives null for a JSON null; otherwise it gives a task built with
 * the no-argument constructor whose readFields skips every value.
 */
package com.uc.musuploader.upload.oss;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

import java.io.IOException;

public final class SingleUploadTaskTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter
{
    /**
     * Passed into writeTaskFields and readFields, which accept it but do not use it.
     */
    private Gson             gson;
    private _OptimizedJsonReader              optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;


    /**
     * Creates a new TypeAdapter for the SingleUploadTask class.
     */
    public SingleUploadTaskTypeAdapter(Gson        gson,
                                                _OptimizedJsonReader jsonFieldIndexReader,
                                                _OptimizedJsonWriter optimizedJsonWriter)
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

        // The cast throws ClassCastException for any object that is not a SingleUploadTask.
        SingleUploadTask singleUploadTask =
            (SingleUploadTask)object;

        // Write the optimized fields.
        singleUploadTask.writeTaskFields(gson, jsonWriter, optimizedJsonWriter);
    }


    @Override
    public final Object read(JsonReader jsonReader) throws IOException
    {
        // skipValue consumes the null token so the enclosing reader stays aligned.
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.skipValue();
            return null;
        }

        // The no-argument constructor leaves bean and callback unset, and readFields fills nothing
        // in, so the returned task cannot upload as it stands.
        SingleUploadTask singleUploadTask =
            new SingleUploadTask();
        singleUploadTask.readFields(gson, jsonReader, optimizedJsonReader);
        return singleUploadTask;
    }
}
