/*
 * Carries the result of one request: status code and line, protocol, headers, an optional body, an
 * error value, redirect and proxy details, a cache flag and the request mode. The mode decides
 * whether data() and string() read the body's synchronous stream or its other data accessors, and
 * close() releases only that synchronous stream. fromJson and toJson map every field to and from a
 * JSON object using integer property indices supplied by the name helpers.
 */
package com.uc.base.net.unet;

import com.uc.platform.base.service.net.HttpHeader;
import com.uc.platform.base.service.net.HttpException;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.net.unet.impl.UnetUtils;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class HttpResponse {
    /**
     * Starts as an empty header set, so addHeader works on a new response. Only reading a JSON
     * null makes it null, and getHeaderValue checks for that case.
     */
    private @NonNull
    HttpHeaders mResponseHeaders = new HttpHeaders();
    private int mStatusCode;
    private String mStatusLine;
    private String mProtocol;
    private HttpResponseBody mBody;
    /**
     * Starts as HttpException.OK, so a response with no recorded failure reports OK rather than
     * null.
     */
    private @NonNull HttpException mError = HttpException.OK;
    private String mRedirectUrl;
    private String mProxyServer;
    private boolean mWasCached;
    /**
     * data() and string() take the synchronous stream path only when this is SYNC. Any other
     * value, null included, uses the body's data() and dataString().
     */
    private HttpRequestMode mRequestMode = HttpRequestMode.ASYNC;

    /******************************** 属性get方法 ********************************/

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

    public void setRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
    }

    public String proxyServer() {
        return mProxyServer;
    }

    public boolean wasCached() {
        return mWasCached;
    }

    public @NonNull
    HttpException error() {
        return mError;
    }

    public @NonNull
    HttpHeaders headers() {
        return mResponseHeaders;
    }

    /******************************** 属性set方法 ********************************/

    public void setStatusLine(String statusLine) {
        mStatusLine = statusLine;
    }

    public void setProtocol(String protocol) {
        mProtocol = protocol;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    public void addHeader(String key, String value) {
        mResponseHeaders.add(key, value);
    }

    public @Nullable
    HttpResponseBody responseBody() {
        return mBody;
    }

    /**
     * 关闭响应的输入流。
     */
    public void close() {
        // The synchronous body stream is closed through UnetUtils.safeClose; with no body, nothing
        // happens.
        if (mBody != null) {
            UnetUtils.safeClose(mBody.syncBodyStream());
        }
    }

    public void setResponseBody(HttpResponseBody body) {
        mBody = body;
    }

    public void setError(HttpException error) {
        mError = error;
    }

    public void setProxyServer(String proxyServer) {
        mProxyServer = proxyServer;
    }

    public void setWasCached(boolean wasCached) {
        mWasCached = wasCached;
    }

    /**
     * Whether this is response is in the redirect family (301, 302, 303, 307, 308).
     */
    public boolean isRedirectStatusCode() {
        // Codes 300, 304 and 305 are not counted as redirects, and neither is the default 0.
        return mStatusCode == 301 ||
                mStatusCode == 302 ||
                mStatusCode == 303 ||
                mStatusCode == 307 ||
                mStatusCode == 308;
    }

    public String getHeaderValue(String key) {
        // A null header set and a missing header both give an empty string, so callers cannot tell
        // an absent header from one with an empty value.
        if (mResponseHeaders == null) {
            return "";
        }
        HttpHeader header = mResponseHeaders.find(key);
        if (header != null) {
            return header.getValue();
        }
        return "";
    }

    public boolean isSuccessful() {
        // Success is the half-open range 200 to 299: 204 gives true, 300 gives false, and the
        // default 0, before any status is set, gives false.
        return mStatusCode >= 200 && mStatusCode < 300;
    }

    public HttpRequestMode requestMode() {
        return mRequestMode;
    }

    public void setRequestMode(HttpRequestMode mode) {
        mRequestMode = mode;
    }

    /**
     * Returns null both when there is no body and when reading throws. The exception is only
     * printed, so a null result does not show which of the two happened.
     */
    public byte[] data() {
        if (mBody == null) {
            return null;
        }
        try {
            if (mRequestMode == HttpRequestMode.SYNC) {
                return mBody.syncBodyStreamData();
            } else {
                return mBody.data();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like data(), but both a missing body and a read failure give an empty string instead
     * of null.
     */
    public String string() {
        if (mBody == null) {
            return "";
        }
        try {
            if (mRequestMode == HttpRequestMode.SYNC) {
                return mBody.syncBodyStreamString();
            } else {
                return mBody.dataString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads one JSON object, handing each property to fromJsonField with the index that
     * fieldIndexReader resolves from its name.
     */
    public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIndexReader)
            throws IOException
    {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField(gson, reader, fieldIndexReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    public void fromJsonField(Gson gson, JsonReader reader, int fieldIndex)
            throws IOException
    {
        // Peeked before dispatch, so each case can treat a JSON null separately without consuming
        // it.
        boolean notNull = reader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
            default:
                reader.skipValue();
                return;
            case 600:
                if (notNull) {
                    mError = ((HttpException)gson.getAdapter(HttpException.class).read(reader));
                    return;
                }
                mError = null;
                reader.nextNull();
                return;
            // The string fields here and below also accept a JSON boolean, turning it into "true"
            // or "false". Numbers and strings go through nextString, which returns a number as its
            // text.
            case 3427:
                if (!notNull) {
                    mRedirectUrl = null;
                    reader.nextNull();
                    return;
                }
                if (reader.peek() == JsonToken.BOOLEAN)
                {
                    mRedirectUrl = Boolean.toString(reader.nextBoolean());
                    return;
                }
                mRedirectUrl = reader.nextString();
                return;
            // A null cache flag is consumed without changing the primitive field.
            case 2689:
                if (notNull)
                {
                    mWasCached = ((Boolean)gson.getAdapter(Boolean.class).read(reader)).booleanValue();
                    return;
                }
                reader.nextNull();
                return;
            case 1537:
                if (!notNull) {
                    mStatusLine = null;
                    reader.nextNull();
                    return;
                }
                if (reader.peek() == JsonToken.BOOLEAN)
                {
                    mStatusLine = Boolean.toString(reader.nextBoolean());
                    return;
                }
                mStatusLine = reader.nextString();
                return;
            case 1731:
                if (!notNull) {
                    mProxyServer = null;
                    reader.nextNull();
                    return;
                }
                if (reader.peek() == JsonToken.BOOLEAN)
                {
                    mProxyServer = Boolean.toString(reader.nextBoolean());
                    return;
                }
                mProxyServer = reader.nextString();
                return;
            case 4299:
                if (!notNull) {
                    mProtocol = null;
                    reader.nextNull();
                    return;
                }
                if (reader.peek() == JsonToken.BOOLEAN)
                {
                    mProtocol = Boolean.toString(reader.nextBoolean());
                    return;
                }
                mProtocol = reader.nextString();
                return;
            case 932:
                if (notNull) {
                    mResponseHeaders = ((HttpHeaders)gson.getAdapter(HttpHeaders.class).read(reader));
                    return;
                }
                mResponseHeaders = null;
                reader.nextNull();
                return;
            case 4373:
                if (notNull) {
                    mRequestMode = ((HttpRequestMode)gson.getAdapter(HttpRequestMode.class).read(reader));
                    return;
                }
                mRequestMode = null;
                reader.nextNull();
                return;
            // A null keeps the current status code. nextInt throws NumberFormatException for a
            // non-integral value such as 200.5 or for non-numeric text, and that exception is
            // rethrown as JsonSyntaxException, so callers see one parse error type.
            case 1861:
                if (!notNull)
                {
                    reader.nextNull();
                    return;
                }
                try
                {
                    mStatusCode = reader.nextInt();
                    return;
                }
                catch (NumberFormatException e)
                {
                    throw new JsonSyntaxException(e);
                }
            case 1545:
                if (notNull) {
                    mBody = ((HttpResponseBody)gson.getAdapter(HttpResponseBody.class).read(reader));
                    return;
                }
                mBody = null;
                reader.nextNull();
                return;
        }
    }

    /**
     * Wraps toJsonBody in a JSON object. toJsonBody is public and non-final, so a subclass can
     * override it to add properties inside the same object.
     */
    public void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
            throws IOException
    {
        writer.beginObject();
        toJsonBody(gson, writer, nameWriter);
        writer.endObject();
    }

    public void toJsonBody(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
            throws IOException
    {
        // The status code is a primitive and is written first, with no guard. Each later guard
        // skips a field only when it refers to this same object; otherwise the property is
        // written, null values included.
        nameWriter.writeName(writer, 1861);
        writer.value(mStatusCode);
        if ((Object) this != mStatusLine)
        {
            nameWriter.writeName(writer, 1537);
            writer.value(mStatusLine);
        }
        if ((Object) this != mResponseHeaders)
        {
            nameWriter.writeName(writer, 932);
            HttpHeaders responseHeaders = mResponseHeaders;
            _GsonUtil.getTypeAdapter(gson, HttpHeaders.class, responseHeaders).write(writer, responseHeaders);
        }
        if ((Object) this != mProtocol)
        {
            nameWriter.writeName(writer, 4299);
            writer.value(mProtocol);
        }
        if ((Object) this != mError)
        {
            nameWriter.writeName(writer, 600);
            HttpException error = mError;
            _GsonUtil.getTypeAdapter(gson, HttpException.class, error).write(writer, error);
        }
        if ((Object) this != mProxyServer)
        {
            nameWriter.writeName(writer, 1731);
            writer.value(mProxyServer);
        }
        // The cache flag is a primitive, so it is written directly, with no guard or adapter.
        nameWriter.writeName(writer, 2689);
        writer.value(mWasCached);
        if ((Object) this != mRedirectUrl)
        {
            nameWriter.writeName(writer, 3427);
            writer.value(mRedirectUrl);
        }
        if ((Object) this != mRequestMode)
        {
            nameWriter.writeName(writer, 4373);
            HttpRequestMode requestMode = mRequestMode;
            _GsonUtil.getTypeAdapter(gson, HttpRequestMode.class, requestMode).write(writer, requestMode);
        }
        // The body is written through the adapter that Gson provides for HttpResponseBody, under
        // the same index that fromJsonField reads back.
        if ((Object) this != mBody)
        {
            nameWriter.writeName(writer, 1545);
            HttpResponseBody body = mBody;
            _GsonUtil.getTypeAdapter(gson, HttpResponseBody.class, body).write(writer, body);
        }
    }
}
