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
 * Gson adapter for RequestManagerFragment.RequestManagerTracker; reading hands the Gson and reader
 * to the tracker's readFromJson.
 */
public final class RequestManagerTrackerAdapter
extends TypeAdapter
implements f
{
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d     optimizedJsonWriter;

    public RequestManagerTrackerAdapter(Gson        gson,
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
            RequestManagerFragment.RequestManagerTracker value = (RequestManagerFragment.RequestManagerTracker)object;

            // No fields are written, only an empty object.
            out.Bn();
            out.Bo();
        }
    }


    public Object read(JsonReader in) throws IOException
    {
        if (in.Bf() == JsonToken.NULL)
        {
            in.ko();

            return null;
        }
        else
        {
            // The tracker is an inner class, so each read builds a new enclosing
            // RequestManagerFragment. That fragment has no parent yet, so the tracker's uA returns
            // an empty set.
            RequestManagerFragment.RequestManagerTracker value = new RequestManagerFragment().new RequestManagerTracker();

            value.readFromJson(this.gson, in, this.optimizedJsonReader);

            return value;
        }
    }
}
