/*
 * Maps y objects to and from JSON for Gson, turning a Java null into a JSON null and back. The
 * stored Gson instance and reader and writer helpers are passed unchanged to each call: write
 * hands them to aH, and read hands them to bh on a newly built y.
 */
package com.bumptech.glide.b;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class YTypeAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter
{
    /**
     * Set only in the constructor and shared by every later read and write.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter     optimizedJsonWriter;

    public YTypeAdapter(Gson        gson,
                        _OptimizedJsonReader optimizedJsonReader,
                        _OptimizedJsonWriter     optimizedJsonWriter)
    {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    public void write(JsonWriter out, Object object) throws IOException
    {
        if (object == null)
        {
            out.nullValue();
        }
        else
        {
            // The cast throws ClassCastException if the object is not a y.
            y value = (y)object;

            value.aH(this.gson, out, this.optimizedJsonWriter);
        }
    }


    public Object read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            // peek leaves the null token in place, so it is skipped here to keep the reader
            // aligned with the next value.
            in.skipValue();

            return null;
        }
        else
        {
            y value = new y();

            value.bh(this.gson, in, this.optimizedJsonReader);

            return value;
        }
    }
}
