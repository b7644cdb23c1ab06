/*
 * A Gson TypeAdapter for HttpHeader that hands the real work to HttpHeader's own toJson and
 * fromJson. It passes along the Gson instance and the reader and writer helpers it was given at
 * construction. Null is handled on both sides: writing a null gives a JSON null, and reading a
 * JSON null returns null.
 */
package com.uc.platform.base.service.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedHttpHeaderTypeAdapter extends TypeAdapter

    implements f{

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedHttpHeaderTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter)
    {
        // These are stored once and reused for every read and write, so nested values are
        // converted with the same Gson instance.
        this.gson                 = gson;
        this.optimizedJsonReader   = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter jsonWriter, Object object) throws IOException
    {
        // A null header becomes a JSON null instead of reaching the cast.
        if (object == null)
        {
            jsonWriter.nullValue();
        }
        else
        {
            ((HttpHeader)object).toJson(gson, jsonWriter, optimizedJsonWriter);
        }
    }


    @Override
    public Object read(JsonReader jsonReader) throws IOException
    {
        // The null token is consumed with skipValue so the reader advances. Otherwise a new
        // HttpHeader is filled from the object and returned.
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.skipValue();
            return null;
        }
        else
        {
            HttpHeader httpHeader = new HttpHeader();
            httpHeader.fromJson(gson, jsonReader, optimizedJsonReader);
            return httpHeader;
        }
    }
}
