/*
 * Gson adapter that turns RotateTransformation to and from JSON by delegating to its writeTo and
 * readFrom. The constructor stores the Gson instance and the name reader and writer, and each call
 * passes the same objects through, so field names are resolved there rather than in this class.
 */
package com.uc.platform.home.publisher.transform;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class RotateTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter
{
    private Gson           gson;
    private _OptimizedJsonReader            optimizedJsonReader;
    private _OptimizedJsonWriter              optimizedJsonWriter;


    public RotateTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson               = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException
    {
        // Null becomes a JSON null; any other object must be a RotateTransformation, or the cast
        // throws ClassCastException.
        if (object == null)
        {
            jsonWriter.nullValue();
            return;
        }

        ((RotateTransformation)object).writeTo(gson,
                                                   jsonWriter,
                                              optimizedJsonWriter);
    }


    @Override
    public final Object read(JsonReader jsonReader) throws IOException
    {
        // A JSON null is consumed and yields null rather than an object with angle 0.
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.skipValue();
            return null;
        }

        // Starts from the default angle 0, which survives when the object lacks the field or holds
        // null.
        RotateTransformation dest = new RotateTransformation();
        dest.readFrom(gson,
                      jsonReader,
                      optimizedJsonReader);

        return dest;
    }
}
