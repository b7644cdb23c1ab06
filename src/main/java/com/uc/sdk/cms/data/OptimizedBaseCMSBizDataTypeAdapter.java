/*
 * Gson TypeAdapter for BaseCMSBizData that hands the work to the item's own toJson and fromJson,
 * passing along the Gson instance and the reader and writer given at construction. JSON null maps
 * to a Java null both ways. Reading always produces a plain BaseCMSBizData, so fields that only
 * subclasses declare are skipped by its fromJsonField.
 */
package com.uc.sdk.cms.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedBaseCMSBizDataTypeAdapter extends TypeAdapter implements f {

    // Delegate class fields.
    private Gson gson;
    // Injected supporting classes and value objects.
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedBaseCMSBizDataTypeAdapter(Gson gson,
            b_2 optimizedJsonReader,
            d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter jsonWriter,
            Object object) throws IOException {
        // A null object is written as JSON null rather than skipped, so array slots and properties
        // keep their place.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        ((BaseCMSBizData) object).toJson(gson,
                jsonWriter,
                optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() ==
                JsonToken.NULL) {
            // The null token is consumed so the stream stays aligned before null is returned.
            jsonReader.skipValue();
            return null;
        }

        // A new base instance is built for each object, which means read never returns a subclass.
        BaseCMSBizData object =
                new BaseCMSBizData();
        object.fromJson(gson,
                jsonReader,
                optimizedJsonReader);
        return object;
    }
}
