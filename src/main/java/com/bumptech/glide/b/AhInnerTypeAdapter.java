/*
 * Maps ah.a_2 objects to and from JSON for Gson, with a Java null written as JSON null and read
 * back as null. Writing emits an empty object with no fields. Reading still hands the stream and
 * the stored reader helper to bk on a new ah.a_2, so whatever the object holds goes through bk.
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

public final class AhInnerTypeAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter
{
    /**
     * Set only in the constructor; read passes these on to bk.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter     optimizedJsonWriter;

    public AhInnerTypeAdapter(Gson        gson,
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
            // The cast throws ClassCastException for an object of another type, even though no
            // fields are then written.
            ah.a_2 value = (ah.a_2)object;

            // No fields are written, only an empty object.
            out.beginObject();
            out.endObject();
        }
    }


    public Object read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            // Consumes the null token, which peek alone leaves in place, so the next read starts
            // at the following value.
            in.skipValue();

            return null;
        }
        else
        {
            ah.a_2 value = new ah.a_2();

            value.bk(this.gson, in, this.optimizedJsonReader);

            return value;
        }
    }
}
