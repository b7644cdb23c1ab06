/*
 * Abstract base for network engines: a subclass reports its type and builds an HttpRequest from an
 * HttpRequestInfo. The base holds no fields, so fromJson skips every value through fromJsonField,
 * and toJson writes an empty object. Subclasses can change that by overriding the public hooks
 * fromJsonField and toJsonBody.
 */
package com.uc.base.net.unet;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * NetEngine接口.
 */
public abstract class NetEngine {

    /**
     * 获取引擎类型.
     */
    public abstract String getType();

    public abstract HttpRequest getRequest(HttpRequestInfo requestInfo);

    public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader)
            throws IOException {
        // Walks one JSON object, handing each name's field index and value to fromJsonField until
        // the object ends.
        reader.beginObject();
        while (true) {
            if (!reader.hasNext()) {
                reader.endObject();
                return;
            }
            int fieldId = nameReader.nextFieldIndex(reader);
            fromJsonField(gson, reader, fieldId);
        }
    }

    /**
     * The base skips each value; a subclass overrides this to read its own fields by index.
     */
    public void fromJsonField(Gson gson, JsonReader reader, int fieldId)
            throws IOException {
        reader.skipValue();
    }

    public void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
            throws IOException {
        writer.beginObject();
        toJsonBody(gson, writer, nameWriter);
        writer.endObject();
    }

    /**
     * Writes nothing, so the base engine appears in JSON as {}.
     */
    public void toJsonBody(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
    }
}
