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
 * Gson adapter for ae; both directions delegate to ae's own methods with the Gson and the reader
 * or writer given to the constructor.
 */
public final class AeTypeAdapter
extends TypeAdapter
implements f
{
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d     optimizedJsonWriter;

    public AeTypeAdapter(Gson        gson,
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
            ae value = (ae)object;

            value.aI(this.gson, out, this.optimizedJsonWriter);
        }
    }


    public Object read(JsonReader in) throws IOException
    {
        // A JSON null token gives null without creating an ae.
        if (in.Bf() == JsonToken.NULL)
        {
            in.ko();

            return null;
        }
        else
        {
            ae value = new ae();

            value.bi(this.gson, in, this.optimizedJsonReader);

            return value;
        }
    }
}
