/*
 * Holds the result of one HTTP exchange: status code, status line, protocol, headers, an optional
 * body, a redirect target and an error that starts as HttpException.OK. It also converts itself to
 * and from JSON. The code performing a request fills the object through the setters and addHeader,
 * and callers read it through the accessors. fromJson walks one JSON object and passes each
 * property to fromJsonField as an integer index from the optimized reader. toJson wraps toJsonBody
 * in begin/end object calls. The indices written in toJsonBody must match the cases in
 * fromJsonField, or a written response will not read back into the same fields.
 */
package com.uc.platform.base.service.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class HttpResponse {

    private int mStatusCode;
    private String mStatusLine;
    private String mProtocol;
    /**
     * Starts as an empty collection, so addHeader and responseHeaders work on a new instance. Only
     * fromJson, given a JSON null at index 932, can replace it with null, and getHeaderValue
     * checks for that case.
     */
    private HttpHeaders mResponseHeaders = new HttpHeaders();
    private HttpResponseBody mBody;
    private String mRedirectUrl;
    private HttpException mError;

    public HttpResponse() {
        super();
        // A response that is never given an error reports OK. setError or fromJson index 600 can
        // replace it, and a JSON null there leaves it null.
        mError = HttpException.OK;
    }

    @NonNull
    public HttpHeaders responseHeaders() {
        return mResponseHeaders;
    }

    public void addHeader(String name, String value) {
        mResponseHeaders.add(name, value);
    }

    public int statusCode() {
        return mStatusCode;
    }

    public String statusLine() {
        return mStatusLine;
    }

    public String protocol() {
        return mProtocol;
    }

    public String redirectUrl() {
        return mRedirectUrl;
    }

    public void setRedirectUrl(String url) {
        mRedirectUrl = url;
    }

    @NonNull
    public HttpException error() {
        return mError;
    }

    public void setStatusLine(String statusLine) {
        mStatusLine = statusLine;
    }

    public void setProtocol(String protocol) {
        mProtocol = protocol;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    @Nullable
    public HttpResponseBody responseBody() {
        return mBody;
    }

    public void setResponseBody(HttpResponseBody body) {
        mBody = body;
    }

    public void setError(HttpException error) {
        mError = error;
    }

    /**
     * True only for 301, 302, 303, 307 and 308. For example, 304 or 200 returns false.
     */
    public boolean isRedirectStatusCode() {
        return mStatusCode == 301 || mStatusCode == 302 || mStatusCode == 303
                || mStatusCode == 307 || mStatusCode == 308;
    }

    /**
     * Get response header value
     *
     * @param name header name
     * @return header value, empty string when name not found
     */
    public String getHeaderValue(String name) {
        // Guards the null left by fromJson when it reads a JSON null for the headers. A missing
        // collection, a header that is not found and a header with an empty value all give "", so
        // callers cannot tell them apart.
        if (mResponseHeaders == null) {
            return "";
        }

        HttpHeader header = mResponseHeaders.find(name);
        if (header != null) {
            return header.getValue();
        }

        return "";
    }

    public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        // endObject requires the object to be fully consumed, so every branch of fromJsonField
        // must consume exactly one value, including the null and unknown-index branches.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            fromJsonField(gson, jsonReader, optimizedJsonReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    protected void fromJsonField(Gson gson, JsonReader jsonReader, int fieldIndex) throws IOException {
        // Peeked once before the switch. Null branches still call nextNull so the reader moves
        // past the token.
        boolean notNull = jsonReader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
            // Index 600 maps to mError, read by Gson's adapter for HttpException.
            case 600:
                if (notNull) {
                    mError = (HttpException) gson.getAdapter(HttpException.class).read(jsonReader);
                } else {
                    mError = null;
                    jsonReader.nextNull();
                }
                return;
            // Index 932 maps to the header collection. A present value replaces the default empty
            // collection as a whole, and headers added earlier are dropped.
            case 932:
                if (notNull) {
                    mResponseHeaders = (HttpHeaders) gson.getAdapter(HttpHeaders.class).read(jsonReader);
                } else {
                    mResponseHeaders = null;
                    jsonReader.nextNull();
                }
                return;
            // Index 1537 maps to the status line. A JSON boolean is kept as its text, so true
            // becomes "true". Other tokens go through nextString, which in Gson's JsonReader also
            // accepts numbers as text.
            case 1537:
                if (!notNull) {
                    mStatusLine = null;
                    jsonReader.nextNull();
                } else if (jsonReader.peek() == JsonToken.BOOLEAN) {
                    mStatusLine = Boolean.toString(jsonReader.nextBoolean());
                } else {
                    mStatusLine = jsonReader.nextString();
                }
                return;
            // Index 1545 maps to the body, read by Gson's adapter for HttpResponseBody.
            case 1545:
                if (notNull) {
                    mBody = (HttpResponseBody) gson.getAdapter(HttpResponseBody.class).read(jsonReader);
                } else {
                    mBody = null;
                    jsonReader.nextNull();
                }
                return;
            // Index 1861 maps to the status code. A JSON null leaves the current value in place (0
            // on a fresh instance) instead of resetting it. A value that nextInt rejects, such as
            // 3.5 or "abc", is rethrown as JsonSyntaxException so callers see a Gson parse error.
            case 1861:
                if (!notNull) {
                    jsonReader.nextNull();
                    return;
                }
                try {
                    mStatusCode = jsonReader.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                return;
            // Index 3427 maps to the redirect URL and follows the same boolean and string handling
            // as the status line.
            case 3427:
                if (!notNull) {
                    mRedirectUrl = null;
                    jsonReader.nextNull();
                } else if (jsonReader.peek() == JsonToken.BOOLEAN) {
                    mRedirectUrl = Boolean.toString(jsonReader.nextBoolean());
                } else {
                    mRedirectUrl = jsonReader.nextString();
                }
                return;
            // Index 4299 maps to the protocol and follows the same boolean and string handling.
            case 4299:
                if (!notNull) {
                    mProtocol = null;
                    jsonReader.nextNull();
                } else if (jsonReader.peek() == JsonToken.BOOLEAN) {
                    mProtocol = Boolean.toString(jsonReader.nextBoolean());
                } else {
                    mProtocol = jsonReader.nextString();
                }
                return;
            // Unknown indices skip their value, so JSON with extra properties still parses.
            default:
                jsonReader.skipValue();
        }
    }

    public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        toJsonBody(gson, jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }

    /**
     * Writes the status code first, always as a number, then the status line, headers, protocol,
     * error, body and redirect URL. Each is written under the index fromJsonField expects. The
     * write order does not matter when reading, because fromJson dispatches on the index.
     */
    protected void toJsonBody(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        optimizedJsonWriter.writeName(jsonWriter, 1861);
        jsonWriter.value(mStatusCode);
        if ((Object) this != mStatusLine) {
            optimizedJsonWriter.writeName(jsonWriter, 1537);
            jsonWriter.value(mStatusLine);
        }
        if ((Object) this != mResponseHeaders) {
            optimizedJsonWriter.writeName(jsonWriter, 932);
            HttpHeaders headers = mResponseHeaders;
            // Nested objects are written by the adapter that _GsonUtil.getTypeAdapter returns for
            // the declared class and the current value. Headers, error and body all go through
            // this step.
            _GsonUtil.getTypeAdapter(gson, HttpHeaders.class, headers).write(jsonWriter, headers);
        }
        if ((Object) this != mProtocol) {
            optimizedJsonWriter.writeName(jsonWriter, 4299);
            jsonWriter.value(mProtocol);
        }
        if ((Object) this != mError) {
            optimizedJsonWriter.writeName(jsonWriter, 600);
            HttpException error = mError;
            _GsonUtil.getTypeAdapter(gson, HttpException.class, error).write(jsonWriter, error);
        }
        if ((Object) this != mBody) {
            optimizedJsonWriter.writeName(jsonWriter, 1545);
            HttpResponseBody body = mBody;
            _GsonUtil.getTypeAdapter(gson, HttpResponseBody.class, body).write(jsonWriter, body);
        }
        if ((Object) this != mRedirectUrl) {
            optimizedJsonWriter.writeName(jsonWriter, 3427);
            jsonWriter.value(mRedirectUrl);
        }
    }
}
