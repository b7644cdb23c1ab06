/*
 * Bridges Gson and DkBean: write hands a non-null DkBean to its toJson, and read builds a fresh
 * DkBean and lets fromJson fill it, each call receiving the Gson instance and the matching
 * optimizedJsonReader or optimizedJsonWriter stored at construction. JSON null never reaches the
 * bean.
 */
package com.welbelio;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * JSON Bean类型适配器
 */
public class OptimizedDkBeanTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson.f {
    private com.google.gson.Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    /**
     * The three arguments are kept unchanged for the adapter's lifetime and reused on every read
     * and write.
     */
    public OptimizedDkBeanTypeAdapter(com.google.gson.Gson gson,
                                      proguard.optimize.gson.b_2 optimizedJsonReader,
                                      proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter jsonWriter,
                      Object value) throws IOException {

        if (value == null) {
            jsonWriter.nullValue();
            return;
        }

        ((DkBean) value).toJson(gson,
                            jsonWriter,
                            optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {

        // A null token is consumed and mapped to a null result.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }

        DkBean result = new DkBean();
        result.fromJson(gson,
                        jsonReader,
                        optimizedJsonReader);
        return result;
    }
}
