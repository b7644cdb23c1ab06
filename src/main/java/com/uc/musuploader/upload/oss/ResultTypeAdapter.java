/*
 * Gson adapter for SinglePicOssUpload.NoOpOssSigner, which has no serialized state. Writing
 * produces an empty JSON object or null. Reading builds a new default instance and passes the
 * reader to skipFields to handle the object's tokens.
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

public final class ResultTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter
{
    /**
     * Handed to skipFields together with the field-name reader on each read.
     */
    private Gson                     gson;
    private _OptimizedJsonReader                      optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;


    /**
     * Creates a new TypeAdapter for the SinglePicOssUpload$NoOpOssSigner class.
     */
    public ResultTypeAdapter(Gson gson,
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

        // The cast throws ClassCastException if the adapter is given an object of another type,
        // even though no fields are read from it.
        SinglePicOssUpload.NoOpOssSigner resultCallback =
            (SinglePicOssUpload.NoOpOssSigner)object;

        // The class has no serialized fields.
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }


    @Override
    public final Object read(JsonReader jsonReader) throws IOException
    {
        // skipValue consumes the null token before null is returned, so the stream stays
        // positioned correctly.
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.skipValue();
            return null;
        }

        // The result is always a fresh default instance, whatever the JSON object held.
        SinglePicOssUpload.NoOpOssSigner resultCallback = new SinglePicOssUpload.NoOpOssSigner();
        resultCallback.skipFields(gson, jsonReader, optimizedJsonReader);
        return resultCallback;
    }
}
