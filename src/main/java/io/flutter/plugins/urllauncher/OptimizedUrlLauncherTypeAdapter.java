/*
 * Converts UrlLauncher objects to and from JSON, handling null at this level and delegating
 * everything else to toJson$1282 and fromJson$1282 on the object. The fields set in the
 * constructor are the only state, and they are passed unchanged into each delegated call.
 */
package io.flutter.plugins.urllauncher;

import com.google.gson.d;
import com.google.gson.m;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.f;

/**
 * Optimized implementation of a TypeAdapter for the
 * {@link UrlLauncher} class.
 */
public class OptimizedUrlLauncherTypeAdapter extends m implements f
{
    private d          gson;
    private b_2       optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;


    public OptimizedUrlLauncherTypeAdapter(d    gson,
                                           b_2 optimizedJsonReader,
                                           proguard.optimize.gson.d optimizedJsonWriter)
    {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    public void write(com.google.gson.stream.b_2 jsonWriter, Object object) throws IOException
    {
        // Only a non-null object is cast and asked to write itself; null goes to yG instead.
        if (object == null)
        {
            jsonWriter.yG();
        }

        else
        {
            ((UrlLauncher)object).toJson$1282(gson, jsonWriter, optimizedJsonWriter);
        }
    }


    public Object read(a_2 jsonReader) throws IOException
    {
        // When the next token is JsonToken.NULL, read returns null instead of creating a
        // UrlLauncher.
        if (jsonReader.yw() == JsonToken.NULL)
        {
            jsonReader.hz();

            return null;
        }
        else
        {
            UrlLauncher urlLauncher = new UrlLauncher();
            urlLauncher.fromJson$1282(gson, jsonReader, optimizedJsonReader);

            // The returned object holds whatever fromJson$1282 assigned from the stream.
            return urlLauncher;
        }
    }
}
