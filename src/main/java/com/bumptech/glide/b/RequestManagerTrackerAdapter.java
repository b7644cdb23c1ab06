/*
 * Maps RequestManagerFragment.RequestManagerTracker objects to and from JSON for Gson, with a Java
 * null written as JSON null and read back as null. Writing always emits an empty object, {}.
 * Reading creates a tracker and passes the stream and the stored reader helper to its
 * readFromJson.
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

public final class RequestManagerTrackerAdapter
extends TypeAdapter
implements _OptimizedTypeAdapter
{
    /**
     * Set only in the constructor; read passes these to readFromJson.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter     optimizedJsonWriter;

    public RequestManagerTrackerAdapter(Gson        gson,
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
            // The cast throws ClassCastException for any other type, even though no fields are
            // written.
            RequestManagerFragment.RequestManagerTracker value = (RequestManagerFragment.RequestManagerTracker)object;

            // No fields are written, only an empty object.
            out.beginObject();
            out.endObject();
        }
    }


    public Object read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            // peek does not consume the null, so it is skipped to keep the reader aligned.
            in.skipValue();

            return null;
        }
        else
        {
            // The tracker is an inner class and needs an enclosing instance, so each read builds a
            // new RequestManagerFragment just for it; the result is tied to no existing fragment.
            RequestManagerFragment.RequestManagerTracker value = new RequestManagerFragment().new RequestManagerTracker();

            value.readFromJson(this.gson, in, this.optimizedJsonReader);

            return value;
        }
    }
}
