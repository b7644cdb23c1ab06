/*
 * Gson adapter for FileUploadTask. Writing sends null for a null task; otherwise it emits the
 * task's numbered fields through writeFields. Reading returns null for a JSON null; otherwise it
 * builds an empty task and lets readFields fill it.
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

public final class UploadBatchTaskTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter
{
    /**
     * Passed into writeFields and readFields so nested values, such as the bean list, queue and
     * callbacks, can use their own adapters.
     */
    private Gson             gson;
    private _OptimizedJsonReader              optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;


    /**
     * Creates a new TypeAdapter for the FileUploadTask class.
     */
    public UploadBatchTaskTypeAdapter(Gson        gson,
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

        // The cast throws ClassCastException if the adapter is given any other type.
        FileUploadTask uploadBatchTask =
            (FileUploadTask)object;

        // Write the optimized fields.
        uploadBatchTask.writeFields(gson, jsonWriter, optimizedJsonWriter);
    }


    @Override
    public final Object read(JsonReader jsonReader) throws IOException
    {
        // The null token is consumed before returning, so the surrounding object or array keeps
        // reading correctly.
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.skipValue();
            return null;
        }

        // Starts from the no-argument constructor, so any field missing from the JSON keeps its
        // default: null for references, 0 for the counters and false for the flag.
        FileUploadTask uploadBatchTask =
            new FileUploadTask();
        uploadBatchTask.readFields(gson, jsonReader, optimizedJsonReader);
        return uploadBatchTask;
    }
}
