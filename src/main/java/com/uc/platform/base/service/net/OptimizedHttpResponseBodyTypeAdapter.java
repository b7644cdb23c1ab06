/*
 * Gson adapter for HttpResponseBody that does no field handling itself. write delegates to
 * HttpResponseBody.toJson, and read creates an empty instance and fills it through fromJson. Each
 * call passes the stored Gson and the matching b_2 or d object.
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

public class OptimizedHttpResponseBodyTypeAdapter extends TypeAdapter
    implements f {


private Gson gson;
private b_2         optimizedJsonReader;
private d optimizedJsonWriter;


public OptimizedHttpResponseBodyTypeAdapter(Gson theGson, b_2 theOptimizedJsonReader, d theOptimizedJsonWriter)
{
    gson                = theGson;
    optimizedJsonReader = theOptimizedJsonReader;
    optimizedJsonWriter = theOptimizedJsonWriter;

}


@Override
public void write(JsonWriter out, Object object)
throws IOException
{
    // Null input yields a JSON null; any other value is cast, so a value of another type throws
    // ClassCastException instead of being written.
    if (object == null)
    {
        out.nullValue();
    }
    else
    {
        ((HttpResponseBody)object).toJson(gson, out, optimizedJsonWriter);
    }
}


@Override
public Object read(JsonReader in)
throws IOException
{
    if (in.peek() == JsonToken.NULL)
    {
        in.nextNull();

        return null;
    }
    else
    {
        HttpResponseBody object = new HttpResponseBody();
        object.fromJson(gson, in, optimizedJsonReader);

        return object;
    }
}
}
