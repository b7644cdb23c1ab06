/*
 * Gson TypeAdapter for SurfaceTextureWrapper that delegates to the wrapper's writeJson and
 * readJson. It passes on the Gson instance and the id-based name reader and writer given at
 * construction. A null wrapper is written as JSON null, and a JSON null is read back as null.
 */
package com.bririlin.quamera.camera.surface;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class SurfaceTextureWrapperTypeAdapter extends TypeAdapter
    implements _OptimizedTypeAdapter {

    public SurfaceTextureWrapperTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj)
        throws IOException
    {
        if(obj == null)
        {
            jsonWriter.nullValue();
        } else
        {
            ((SurfaceTextureWrapper)obj).writeJson(gson, jsonWriter, optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader)
        throws IOException
    {
        if(jsonReader.peek() == JsonToken.NULL)
        {
            // Consumes the null token so the reader moves past this value.
            jsonReader.skipValue();
            return null;
        } else
        {
            // This constructor creates no SurfaceTexture; the instance gets its fields only from
            // the JSON.
            SurfaceTextureWrapper surfacetexturewrapper = new SurfaceTextureWrapper();
            surfacetexturewrapper.readJson(gson, jsonReader, optimizedJsonReader);
            return surfacetexturewrapper;
        }
    }

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;
}
