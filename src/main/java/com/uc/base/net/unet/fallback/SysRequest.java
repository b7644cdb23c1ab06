/*
 * Streams a `SysRequest`, an `HttpRequest` whose `prefetch`, `enqueue` and `execute` calls go to a
 * `FallbackHttpEngine`, to and from JSON. The request also holds a response, a redirect count and
 * two timestamps, which package code sets through package-private setters. `fromJson` and `toJson`
 * name each field by a numeric index through the optimized reader and writer. Indices and body
 * fields that this class does not handle are passed to `HttpRequest`'s own `fromJsonField` and
 * `toJsonBody`.
 */
package com.uc.base.net.unet.fallback;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpRequestInfo;
import com.uc.base.net.unet.HttpResponse;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class SysRequest extends HttpRequest {
    private FallbackHttpEngine mEngine;
    private HttpResponse mResponse;
    /**
     * The redirect count starts at 0, and both timestamps stay 0 until their setters are called or
     * JSON supplies them.
     */
    private int mRedirectCount = 0;
    private long mQueueBeginTime;
    private long mConnectBeginTime;

    public SysRequest(HttpRequestInfo info, FallbackHttpEngine engine) {
        super(info);
        mResponse = new HttpResponse();
        mEngine = engine;
    }

    /**
     * The type adapter's `read` uses this constructor before `fromJson`, so `mEngine` and
     * `mResponse` stay null unless the JSON carries indices 515 and 1816.
     */
    public SysRequest() {}

    @Override
    public void prefetch() {
        mEngine.prefetch(this);
    }

    @Override
    public HttpRequest enqueue() {
        mEngine.enqueue(this);
        return this;
    }

    @Override
    public HttpResponse execute() {
        return mEngine.execute(this);
    }

    @NonNull
    @Override
    public HttpResponse response() {
        // Returns the response made by the two-argument constructor, or the one read from JSON
        // under index 1816.
        return mResponse;
    }

    public int redirectCount() {
        return mRedirectCount;
    }

    void setRedirectCount(int count) {
        mRedirectCount = count;
    }

    public long queueBeginTime() {
        return mQueueBeginTime;
    }

    public long connectBeginTime() {
        return mConnectBeginTime;
    }

    void setQueueBeginTime(long currentTimeMillis) {
        mQueueBeginTime = currentTimeMillis;
    }

    void setConnectBeginTime(long currentTimeMillis) {
        mConnectBeginTime = currentTimeMillis;
    }

    /**
     * Each property name is turned into an int index by `optimizedJsonReader`, and `fromJsonField`
     * handles it, so the loop consumes every name/value pair of the object.
     */
    public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            fromJsonField(gson, jsonReader, optimizedJsonReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    // Field indices are assigned by the optimized JSON reader/writer.
    public void fromJsonField(Gson gson, JsonReader jsonReader, int fieldIndex) throws IOException {
        // The null check comes before the switch. A JSON null for an object field sets it to null,
        // while for the int and long fields it keeps the current value. In both cases `skipValue`
        // consumes the null token.
        boolean isPresent = jsonReader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
            case 515:
                if (isPresent) {
                    mEngine = (FallbackHttpEngine) gson.getAdapter(FallbackHttpEngine.class).read(jsonReader);
                } else {
                    mEngine = null;
                    jsonReader.skipValue();
                }
                return;
            case 1816:
                if (isPresent) {
                    mResponse = (HttpResponse) gson.getAdapter(HttpResponse.class).read(jsonReader);
                } else {
                    mResponse = null;
                    jsonReader.skipValue();
                }
                return;
            case 1894:
                if (!isPresent) {
                    jsonReader.skipValue();
                    return;
                }
                try {
                    // A non-integer value such as 3.5 makes `nextInt` throw
                    // `NumberFormatException`, which is rethrown as `JsonSyntaxException`.
                    mRedirectCount = jsonReader.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                return;
            case 4319:
                if (isPresent) {
                    mConnectBeginTime = (Long) gson.getAdapter(Long.class).read(jsonReader);
                } else {
                    jsonReader.skipValue();
                }
                return;
            case 4772:
                if (isPresent) {
                    mQueueBeginTime = (Long) gson.getAdapter(Long.class).read(jsonReader);
                } else {
                    jsonReader.skipValue();
                }
                return;
            // Indices not listed here, including ones for `HttpRequest`'s own fields, go to the
            // parent class.
            default:
                super.fromJsonField(gson, jsonReader, fieldIndex);
        }
    }

    /**
     * `toJson` opens and closes the object, and `toJsonBody` only writes properties, so subclasses
     * can add fields inside the same object.
     */
    public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        toJsonBody(gson, jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }

    /**
     * The identity checks skip a response or engine reference that points back at this object.
     * Fields are written in the order 1816, 515, 1894, 4772, 4319.
     */
    public void toJsonBody(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        if (this != (Object) mResponse) {
            optimizedJsonWriter.writeName(jsonWriter, 1816);
            HttpResponse response = mResponse;
            _GsonUtil.getTypeAdapter(gson, HttpResponse.class, response).write(jsonWriter, response);
        }
        if (this != (Object) mEngine) {
            optimizedJsonWriter.writeName(jsonWriter, 515);
            FallbackHttpEngine engine = mEngine;
            _GsonUtil.getTypeAdapter(gson, FallbackHttpEngine.class, engine).write(jsonWriter, engine);
        }
        optimizedJsonWriter.writeName(jsonWriter, 1894);
        jsonWriter.value(mRedirectCount);
        optimizedJsonWriter.writeName(jsonWriter, 4772);
        // The long timestamps are boxed to `Long` and written with the adapter looked up for
        // `long.class`, while the redirect count goes straight to `jsonWriter`.
        Long queueBeginTime = mQueueBeginTime;
        _GsonUtil.getTypeAdapter(gson, long.class, queueBeginTime).write(jsonWriter, queueBeginTime);
        optimizedJsonWriter.writeName(jsonWriter, 4319);
        Long connectBeginTime = mConnectBeginTime;
        _GsonUtil.getTypeAdapter(gson, long.class, connectBeginTime).write(jsonWriter, connectBeginTime);
        // Parent fields follow this class's fields in the same JSON object.
        super.toJsonBody(gson, jsonWriter, optimizedJsonWriter);
    }
}
