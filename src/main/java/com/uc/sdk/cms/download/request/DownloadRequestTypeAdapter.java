/*
 * Connects DownloadRequest to Gson. write and read handle a JSON null themselves and otherwise
 * delegate to the request's writeJson and readJson. The Gson instance and the optimized writer or
 * reader given at construction are passed along to those methods.
 */
package com.uc.sdk.cms.download.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

import java.io.IOException;

public final class DownloadRequestTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter
{

    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public DownloadRequestTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson=                gson;
        this.optimizedJsonReader= optimizedJsonReader;
        this.optimizedJsonWriter= optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter jsonWriter, Object object) throws IOException
    {
        if (object == null)
        {
            // A null request becomes a JSON null rather than an empty object.
            jsonWriter.nullValue();
            return;
        }

        ((DownloadRequest)object).writeJson(this.gson,
                                                     jsonWriter,
                                                     this.optimizedJsonWriter);
    }


    @Override
    public Object read(JsonReader jsonReader) throws IOException
    {
        if (jsonReader.peek() == JsonToken.NULL)
        {
            // Consumes the null token so the reader moves past it, then yields null instead of an
            // empty request.
            jsonReader.skipValue();
            return null;
        }

        // Fields absent from the JSON keep this constructor's defaults, so maxRetries stays 0 if
        // the JSON does not contain it.
        DownloadRequest object = new DownloadRequest();
        object.readJson(this.gson,
                                         jsonReader,
                                         this.optimizedJsonReader);
        return object;
    }
}
