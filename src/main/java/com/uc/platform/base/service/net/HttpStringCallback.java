/*
 * Adapts HttpCallback to a single string callback. When a body is received, onResponseString gets
 * the body text and HttpException.OK; when the request fails, it gets "" and the failure's
 * exception. onRedirect returns false for every URL, and onResponseStart does nothing. The JSON
 * methods carry no fields: fromJson skips every property, and toJson writes an empty object.
 */
package com.uc.platform.base.service.net;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public abstract class HttpStringCallback implements HttpCallback {

    /**
     * On response string received
     *
     * @param responseString response body string, empty string when the request failed
     * @param ex request error, HttpException.OK on success, should check ex first
     */
    public abstract void onResponseString(String responseString,
            HttpException ex);

    @Override
    public void onBodyReceived(HttpRequest request, HttpResponse response) {
        // Only the buffered bytes are used, through dataString. A missing body gives "", and so
        // does a body held only as a stream, because dataString returns "" when the array is null.
        onResponseString(response.responseBody() == null ? "" : response.responseBody()
                        .dataString(),
                HttpException.OK);
    }

    @Override
    public void onFailure(HttpRequest request, HttpException ex) {
        onResponseString("", ex);
    }

    @Override
    public boolean onRedirect(String url) {
        // Returns false for every URL. A subclass must override this to answer differently.
        return false;
    }

    @Override
    public void onResponseStart(HttpRequest request, HttpResponse response) {
    }

    public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            fromJsonField(gson, jsonReader, optimizedJsonReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    protected void fromJsonField(Gson gson, JsonReader jsonReader, int fieldIndex) throws IOException {
        // Every value is skipped, so any JSON object is accepted and still consumed fully before
        // endObject.
        jsonReader.skipValue();
    }

    public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        toJsonBody(gson, jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }

    protected void toJsonBody(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) {
    }
}
