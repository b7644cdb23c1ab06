package com.bumptech.glide.b;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

/**
 * Gson adapter for k that keeps the Gson and reader given to its constructor and hands them to k
 * when reading.
 */
public final class KTypeAdapter
extends TypeAdapter
implements f
{
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d     optimizedJsonWriter;

    public KTypeAdapter(Gson        gson,
                        b_2 optimizedJsonReader,
                        d     optimizedJsonWriter)
    {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    public void write(JsonWriter out, Object object) throws IOException
    {
        if (object == null)
        {
            out.Bp();
        }
        else
        {
            // Reached only for non-null values; anything other than a k fails here with
            // ClassCastException.
            k value = (k)object;

            // No fields are written, only an empty object.
            out.Bn();
            out.Bo();
        }
    }


    public Object read(JsonReader in) throws IOException
    {
        // A JSON null token gives null without creating a k.
        if (in.Bf() == JsonToken.NULL)
        {
            in.ko();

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
