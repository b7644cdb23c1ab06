/*
 * Converts HttpResponseBody objects to and from JSON for Gson. Null handling is done here, and the
 * field work is delegated to the body's own toJson$337 and fromJson$337 methods, using the stored
 * Gson and helper objects.
 */
package com.uc.base.net.unet;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedHttpResponseBodyTypeAdapter extends TypeAdapter implements f {
    private Gson gson;

    private b_2 optimizedJsonReader;

    private d optimizedJsonWriter;

    public OptimizedHttpResponseBodyTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /**
     * Null is written as a JSON null. Any other object is cast to HttpResponseBody and serializes
     * itself.
     */
    @Override
    public void write(JsonWriter out, Object obj) throws IOException {
        if (obj == null) {
            out.nullValue();
        } else {
            ((HttpResponseBody) obj).toJson$337(this.gson, out, this.optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // The null token must be consumed here before returning, or the reader would be left
        // positioned on it. Otherwise a fresh HttpResponseBody is filled in place from the stream.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        HttpResponseBody responseBody = new HttpResponseBody();
        responseBody.fromJson$337(this.gson, in, this.optimizedJsonReader);
        return responseBody;
    }
}
