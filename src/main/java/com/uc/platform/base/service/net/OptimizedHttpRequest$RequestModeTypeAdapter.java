/*
 * A Gson TypeAdapter that stores HttpRequest.RequestMode as one of two integer codes and maps them
 * back on reading. ASYNC uses 1587 and SYNC uses 2933. The codes are written and read through the
 * writer and reader helpers held since construction. The two switch cases in read must use the
 * same numbers as write, or a stored mode reads back as null.
 */
package com.uc.platform.base.service.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedHttpRequest$RequestModeTypeAdapter extends TypeAdapter

    implements f{

    private Gson        gson;
    private b_2       optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedHttpRequest$RequestModeTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter)
    {
        this.gson                 = gson;
        this.optimizedJsonReader   = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter jsonWriter, Object object) throws IOException
    {
        // A null mode is written as a JSON null.
        if (object == null)
        {
            jsonWriter.nullValue();
        }
        else
        {
            // ASYNC maps to 1587 and SYNC to 2933. Any other constant is passed as -1.
            optimizedJsonWriter.b(jsonWriter, object == HttpRequest.RequestMode.ASYNC ? 1587 : object == HttpRequest.RequestMode.SYNC ? 2933 : -1);
        }
    }


    @Override
    public Object read(JsonReader jsonReader) throws IOException
    {
        // Only 1587 and 2933 map back to a mode. Any other code returned here, including -1, falls
        // through to null.
        switch (optimizedJsonReader.n(jsonReader))
        {
            case 1587:
                return HttpRequest.RequestMode.ASYNC;
            case 2933:
                return HttpRequest.RequestMode.SYNC;
        }

        return null;
    }
}
