/*
 * Converts FileUploadTask.BatchCallback objects to and from JSON for Gson by handing the stream to
 * the callback's own writeFields and readFields, along with the Gson instance and the numbered
 * field-name writer and reader given at construction. A null object is written as JSON null, and a
 * JSON null reads back as null.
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

public final class BatchCallbackTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter
{
    /**
     * Passed down so that nested values, such as the wrapped listener, can find their own
     * adapters.
     */
    private Gson             gson;
    private _OptimizedJsonReader              optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;


    /**
     * Creates a new TypeAdapter for the FileUploadTask$BatchCallback class.
     */
    public BatchCallbackTypeAdapter(Gson        gson,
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

        FileUploadTask.BatchCallback batchCallback =
            (FileUploadTask.BatchCallback)object;

        // Write the optimized fields.
        batchCallback.writeFields(gson, jsonWriter, optimizedJsonWriter);
    }


    @Override
    public final Object read(JsonReader jsonReader) throws IOException
    {
        // skipValue consumes the null token, so the enclosing reader stays in step before null is
        // returned.
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.skipValue();
            return null;
        }

        // BatchCallback is an inner class, so a new empty FileUploadTask is made to own it; the
        // restored callback reads that task's counters and queue, not those of the task it was
        // written from.
        FileUploadTask.BatchCallback batchCallback =
        		new FileUploadTask().new BatchCallback();
        batchCallback.readFields(gson, jsonReader, optimizedJsonReader);
        return batchCallback;
    }
}
