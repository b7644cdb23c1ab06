/*
 * A Gson TypeAdapter for HttpMetricInfo that delegates to the object's own toJson and fromJson. It
 * passes the Gson instance and the reader and writer helpers supplied at construction. Null is
 * symmetric: a null value is written as a JSON null, and a JSON null is read back as null.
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

public class OptimizedHttpMetricInfoTypeAdapter extends TypeAdapter

    implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedHttpMetricInfoTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter jsonWriter, Object object) throws IOException {
        // A null value becomes a JSON null, so HttpMetricInfo.toJson is called only on a real
        // object.
        if (object == null) {
            jsonWriter.nullValue();
        } else {
            ((HttpMetricInfo) object).toJson(gson, jsonWriter, optimizedJsonWriter);
        }
    }


    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // The null token is consumed with skipValue so the following JSON stays aligned. Otherwise
        // a new HttpMetricInfo is filled from the object and returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        } else {
            HttpMetricInfo httpMetricInfo = new HttpMetricInfo();
            httpMetricInfo.fromJson(gson, jsonReader, optimizedJsonReader);
            return httpMetricInfo;
        }
    }
}
