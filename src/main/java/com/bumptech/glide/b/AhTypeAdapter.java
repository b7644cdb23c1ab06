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
 * Gson adapter for ah; both directions delegate to ah's own methods with the Gson and the reader
 * or writer given to the constructor.
 */
public final class AhTypeAdapter
extends TypeAdapter
implements f
{
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d     optimizedJsonWriter;

    public AhTypeAdapter(Gson        gson,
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
            // Reached only for non-null values; any other type fails here with ClassCastException.
            ah value = (ah)object;

            value.aJ(this.gson, out, this.optimizedJsonWriter);
        }
    }


    public Object read(JsonReader in) throws IOException
    {
        // A JSON null token gives null without creating an ah.
        if (in.Bf() == JsonToken.NULL)
        {
            in.ko();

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
