/*
 * A Gson TypeAdapter for HttpHeaders that delegates to the collection's own toJson and fromJson.
 * It passes the Gson instance and the reader and writer helpers kept from its constructor. A null
 * collection is written as a JSON null, and a JSON null reads back as null.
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

public class OptimizedHttpHeadersTypeAdapter extends TypeAdapter

    implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedHttpHeadersTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter jsonWriter, Object object) throws IOException {
        // A null collection is written as a JSON null and never reaches HttpHeaders.toJson.
        if (object == null) {
            jsonWriter.nullValue();
        } else {
            ((HttpHeaders) object).toJson(gson, jsonWriter, optimizedJsonWriter);
        }
    }


    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // The null token is consumed with skipValue before null is returned. Otherwise a new,
        // empty HttpHeaders is filled from the object, and earlier contents are not merged in.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        } else {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.fromJson(gson, jsonReader, optimizedJsonReader);
            return httpHeaders;
        }
    }
}
