/*
 * Gson adapter for StatTracker, which has no serialized state. Writing gives null or an empty JSON
 * object. Reading creates a new tracker whose readFields consumes and discards the object. The
 * constructor stores the shared Gson and the optimized reader and writer helpers.
 */
package com.uc.stat;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

/**
 * Optimized Gson type adapter for {@link StatTracker}.
 */
public final class StatTrackerTypeAdapter extends TypeAdapter
implements _OptimizedTypeAdapter
{
    private Gson      gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;


    public StatTrackerTypeAdapter(Gson          gson,
                            _OptimizedJsonReader optimizedJsonReader,
                            _OptimizedJsonWriter       optimizedJsonWriter)
    {
        this.gson     = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    public final void write(JsonWriter writer,
                      Object     object)
    throws IOException
    {
        // Null maps to JSON null, so a round trip returns null again.
        if (object == null)
        {
            writer.nullValue();
            return;
        }

        StatTracker statTracker = (StatTracker)object;

        Gson      gson               = this.gson;
        _OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;

        // No fields are emitted, so every non-null tracker becomes {}.
        writer.beginObject();
        writer.endObject();
    }


    public final Object read(JsonReader reader)
    throws IOException
    {
        // The JSON null is skipped and null is returned, without creating a tracker.
        if (reader.peek() == JsonToken.NULL)
        {
            reader.skipValue();

            return null;
        }

        // For example, {"x":1} reads back as a fresh tracker, and the value of x is skipped.
        StatTracker statTracker = new StatTracker();

        statTracker.readFields(gson, reader, optimizedJsonReader);

        return statTracker;
    }
}
