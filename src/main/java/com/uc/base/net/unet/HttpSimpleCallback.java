/*
 * Adapts HttpCallback so a subclass needs only onResponse, which runs once the body has been
 * received. Redirects are answered with false, and the start and cancel events do nothing. Having
 * no fields, it writes itself to JSON as an empty object and skips every value on read.
 */
package com.uc.base.net.unet;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 提供了简单的回调，只在请求成功后收到回调.
 */
public abstract class HttpSimpleCallback implements HttpCallback {
    @Override
    public boolean onRedirect(HttpRequest request, String url) {
        return false;
    }

    @Override
    public void onResponseStart(HttpRequest request, HttpResponse response) {
    }

    @Override
    public void onBodyReceived(HttpRequest request, HttpResponse response) {
        // Forwards to onResponse only when the full body is in; the earlier onResponseStart event
        // reports nothing.
        onResponse(request, response);
    }

    @Override
    public void onCancel(HttpRequest request) {
    }

    public abstract void onResponse(HttpRequest request, HttpResponse response);

    public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader)
            throws IOException {
        // Reads one JSON object to its end; each value goes to fromJsonField, which a subclass may
        // override to keep some of them.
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

    protected void fromJsonField(Gson gson, JsonReader reader, int fieldId) throws IOException {
        // No fields exist at this level, so every value is skipped.
        reader.skipValue();
    }

    public void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
            throws IOException {
        writer.beginObject();
        toJsonBody(gson, writer, nameWriter);
        writer.endObject();
    }

    protected void toJsonBody(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) {
    }
}
