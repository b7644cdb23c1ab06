/*
 * Gson TypeAdapter for BufferedEventSink that delegates the field-by-field work to the sink's
 * writeFields and readFields. It passes them the Gson instance and the name-index reader and
 * writer it was built with.
 */
package com.uc.flutter.broadcast;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * {@link TypeAdapter} for {@link BufferedEventSink}.
 *
 * @see BufferedEventSink
 */
public final class BufferedEventSinkTypeAdapter
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter
{
    private Gson                       gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter   optimizedJsonWriter;


    /**
     * Creates a new adapter.
     */
    public BufferedEventSinkTypeAdapter(Gson                       gson,
                                        proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                        proguard.optimize.gson._OptimizedJsonWriter   optimizedJsonWriter)
    {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public final void write(JsonWriter jsonWriter, Object object)
    throws IOException
    {
        // A null sink becomes JSON null before writeFields can be reached.
        if (object == null)
        {
            jsonWriter.nullValue();
            return;
        }

        ((BufferedEventSink)object).writeFields(gson,
                                                jsonWriter,
                                                optimizedJsonWriter);
    }


    @Override
    public final Object read(JsonReader jsonReader)
    throws IOException
    {
        // A JSON null is skipped and returns null rather than an empty sink.
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.skipValue();
            return null;
        }

        // The constructor supplies an empty buffer and a false done, so fields missing from the
        // JSON keep those values after readFields.
        BufferedEventSink object = new BufferedEventSink();

        object.readFields(gson,
                          jsonReader,
                          optimizedJsonReader);

        return object;
    }
}
