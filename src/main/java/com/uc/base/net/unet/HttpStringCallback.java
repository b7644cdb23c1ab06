/*
 * Reduces the callback flow to one text result. onResponseString receives the body text with
 * HttpException.OK when the body arrives, or an empty string with the failure's exception when the
 * request fails. Redirects return false, and the start and cancel events do nothing. The JSON
 * methods read and write an empty object, as the class holds no fields.
 */
package com.uc.base.net.unet;

import com.uc.platform.base.service.net.HttpException;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public abstract class HttpStringCallback implements HttpCallback {
    public abstract void onResponseString(String responseString, HttpException exception);

    @Override
    public boolean onRedirect(HttpRequest request, String url) {
        return false;
    }

    @Override
    public void onResponseStart(HttpRequest request, HttpResponse response) {
    }

    @Override
    public void onBodyReceived(HttpRequest request, HttpResponse response) {
        // Starts empty so a response with no body object still reports success with "" rather than
        // null.
        String responseString = "";
        if (response.responseBody() != null) {
            // dataString reads only the byte-array form. A body delivered only as a stream has
            // null data, so it arrives here as the empty string.
            responseString = response.responseBody().dataString();
        }
        onResponseString(responseString, HttpException.OK);
    }

    @Override
    public void onFailure(HttpRequest request, HttpException httpException) {
        // Failures always pass an empty string, so callers must look at the exception, not the
        // text, to tell an empty success from an error.
        onResponseString("", httpException);
    }

    @Override
    public void onCancel(HttpRequest request) {
    }

    public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader nameReader)
            throws IOException {
        // Consumes one JSON object, dispatching each field index to fromJsonField until the
        // closing brace.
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

    protected void fromJsonField(Gson gson, JsonReader reader, int fieldId)
            throws IOException {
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
