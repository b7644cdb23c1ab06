/*
 * Maps ah objects to and from JSON for Gson, with a Java null written as JSON null and a JSON null
 * read back as null. The stored Gson instance and reader and writer helpers are passed unchanged
 * to each call: write hands them to aJ, and read hands them to bj on a newly built ah.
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

public final class AhTypeAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter
{
    /**
     * Set only in the constructor and shared by every later read and write.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter     optimizedJsonWriter;

    public AhTypeAdapter(Gson        gson,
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
            // The cast throws ClassCastException if the object is not an ah.
            ah value = (ah)object;

            value.aJ(this.gson, out, this.optimizedJsonWriter);
        }
    }


    public Object read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            // peek does not consume the null, so it is skipped here to leave the reader at the
            // next value.
            in.skipValue();

            return null;
        }
        else
        {
            ah value = new ah();

            value.bj(this.gson, in, this.optimizedJsonReader);

            return value;
        }
    }
}
