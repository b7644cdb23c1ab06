/*
 * Converts a ThumbnailJson.LoaderConfig to and from JSON for Gson. JSON null is handled here, and
 * every other value is handed to the config's own writeTo or readFrom, together with the Gson
 * instance and the reader or writer helper captured at construction.
 */
package com.uc.album.thumb;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class BeanTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter
{

    public BeanTypeAdapter(Gson gsonInstance, _OptimizedJsonReader jsonReader, _OptimizedJsonWriter jsonWriter)
    {
        gson = gsonInstance;
        optimizedJsonReader = jsonReader;
        optimizedJsonWriter = jsonWriter;
    }

    @Override
    public final void write(JsonWriter out, Object obj)
        throws IOException
    {
        if (obj == null)
        {
            out.nullValue();
            return;
        } else
        {
            // Any non-null value that is not a LoaderConfig fails here with a ClassCastException.
            ThumbnailJson.LoaderConfig thisObject = (ThumbnailJson.LoaderConfig)obj;
            thisObject.writeTo(gson, out, optimizedJsonWriter);
            return;
        }
    }

    @Override
    public final Object read(JsonReader in)
        throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }
        // LoaderConfig is an inner class, so a fresh enclosing ThumbnailJson is created only to
        // own the new instance.
        ThumbnailJson.LoaderConfig thisObject = new ThumbnailJson().new LoaderConfig();
        thisObject.readFrom(gson, in, optimizedJsonReader);
        return thisObject;
    }

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;
}
