/*
 * Maps k objects to and from JSON for Gson, with a Java null written as JSON null and read back as
 * null. Writing always produces an empty object, {}, whatever the k holds. Reading builds a new k
 * and passes the stream and the stored reader helper to bf.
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

public final class KTypeAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter
{
    /**
     * Set only in the constructor; read forwards these to bf.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter     optimizedJsonWriter;

    public KTypeAdapter(Gson        gson,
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
            // The cast throws ClassCastException for an object that is not a k, even though no
            // fields follow.
            k value = (k)object;

            // No fields are written, only an empty object.
            out.beginObject();
            out.endObject();
        }
    }


    public Object read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            // Consumes the null token that peek only inspected, so the reader is left at the next
            // value.
            in.skipValue();

            return null;
        }
        else
        {
            k value = new k();

            value.bf(this.gson, in, this.optimizedJsonReader);

            return value;
        }
    }
}
