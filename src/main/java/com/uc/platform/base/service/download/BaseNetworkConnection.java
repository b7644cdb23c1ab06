/*
 * Adapts the downloader's connection contract to the platform HTTP client. execute builds an
 * HttpRequest from the URL, proxy, timeouts, headers and method held by AbstractConnection, runs
 * it on the calling thread, copies the status and headers into the shared response fields, and
 * passes the body stream to readContentStream before reporting through the callback. cancel may
 * come from another thread: it interrupts the thread that execute recorded. safeClose releases the
 * stream and the request, both when a cancel is handled and in execute's finally block. The JSON
 * methods write and read the request, response, thread and stream fields by numeric index and hand
 * the remaining fields to fromJsonConnectionField and toJsonConnectionBody.
 */
package com.uc.platform.base.service.download;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.browser.download.downloader.impl.connection.AbstractConnection;
import com.uc.browser.download.downloader.impl.connection.ConnectionUtil;
import com.uc.browser.download.downloader.impl.connection.HttpDefine;
import com.uc.browser.download.downloader.impl.connection.IConnection;
import com.uc.browser.download.downloader.impl.executor.HttpUtils;
import com.uc.platform.base.service.net.HttpHeaders;
import com.uc.platform.base.service.net.HttpProxy;
import com.uc.platform.base.service.net.HttpRequest;
import com.uc.platform.base.service.net.HttpRequestInfo;
import com.uc.platform.base.service.net.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.util.Map;

public class BaseNetworkConnection extends AbstractConnection {

    /**
     * These defaults apply only when the configured timeout is zero or negative.
     */
    private static final int CONNECT_TIMEOUT = 30 * 1000;//30 s
    private static final int READ_TIMEOUT = 90 * 1000;//90s

    /**
     * execute writes this field and cancel reads it from another thread, hence volatile; cancel
     * clears it after interrupting, so a second cancel interrupts nothing.
     */
    private volatile Thread mThread;
    public BaseNetworkConnection(IConnection.Callback cb) {
        super(cb);
    }

    /**
     * execute calls this at its cancel checkpoints; it only releases resources and reports nothing
     * itself.
     */
    @Override
    public void doRealCancel() {
       logd("doRealCancel", null);
        safeClose();
    }

    /**
     * Marks the connection canceled through the parent, then interrupts the thread running
     * execute; execute later checks isCanceled and skips its error callbacks.
     */
    @Override
    public void cancel() {
        super.cancel();
        logd("cancel", "thread:" + mThread);
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    private void configureConnection(HttpRequestInfo.Builder builder)  {
        // For example, an mConnectTimeout of 0 gives 30000 ms, while 5000 is kept as is.
        final int connectTimeout = mConnectTimeout > 0 ? mConnectTimeout : CONNECT_TIMEOUT;
        builder.connectTimeout(connectTimeout);
        final int readTimeout = mReadTimeout > 0 ? mReadTimeout : READ_TIMEOUT;
        builder.readTimeout(readTimeout);
    }

    /**
     * If the URL cannot be parsed, the method returns before adding any header, including the
     * caller's own.
     */
    private void applyHeaders(String url, HttpRequestInfo.Builder builder) {
        URL uri;
        try {
            uri = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        String auth = uri.getUserInfo();
        if (!TextUtils.isEmpty(auth) && !mReqHeaders.containsKey("Authorization")) {
            String basicAuth = "Basic " +
                    android.util.Base64.encodeToString(auth.getBytes(), android.util.Base64.NO_WRAP);
            builder.addHeader("Authorization", basicAuth);
        }
        if (mReqHeaders.size() > 0) {
            for (Map.Entry<String, String> ent : mReqHeaders.entrySet()) {
                builder.addHeader(ent.getKey(), ent.getValue());
                logd("applyHeader", ent.getKey() + " : " + ent.getValue());
            }
        }
        // Each default below is added only when the caller's headers lack that name in any letter
        // case, so caller values are kept.
        String connection = HttpUtils.findValueIgnoreCase("Connection", mReqHeaders);
        if (TextUtils.isEmpty(connection)) {
            logd("applyHeader", "add Keep-Alive");
            builder.addHeader("Connection", "Keep-Alive");
        }
        String acceptEncoding = HttpUtils.findValueIgnoreCase("Accept-Encoding", mReqHeaders);
        // "identity" asks the server not to compress, which keeps the body length matching
        // Content-Length.
        if (TextUtils.isEmpty(acceptEncoding)) {
            builder.addHeader("Accept-Encoding", "identity");
        }
        if (TextUtils.isEmpty(HttpUtils.findValueIgnoreCase("Accept-Charset", mReqHeaders))) {
            builder.addHeader("Accept-Charset", "utf-8");
        }
        if (TextUtils.isEmpty(HttpUtils.findValueIgnoreCase("Accept", mReqHeaders))) {
            builder.addHeader("Accept", "multipart/mixed," +
                    "text/html,image/png,image/jpeg,image/gif," +
                    "image/x-xbitmap,application/vnd.oma.dd+xml,*/*");
        }
    }


    /**
     * Only GET and POST set a method; any other value leaves the builder's default. A POST gets a
     * body and its Content-Length only when mPostBody is non-empty.
     */
    private void setRequestMethodAndPostData(HttpRequestInfo.Builder builder)
            throws IOException {
        if (mRequestMethod == HttpDefine.RequestMethod.GET) {
            builder.method("GET");
        } else if (mRequestMethod == HttpDefine.RequestMethod.POST) {
            builder.method("POST");
            if (mPostBody != null && mPostBody.length > 0) {
                builder.addHeader("Content-Length", String.valueOf(mPostBody.length));
                builder.upload(mPostBody);
            }
        }
    }

    /**
     * A missing or non-numeric value makes parseLong throw; the exception is caught and defVal is
     * returned. For example, Content-Length "abc" yields -1 for the caller below.
     */
    private long getRespHeaderLong(String name, long defVal) {
        String v = mResponse.getHeaderValue(name);
        try {
            defVal = Long.parseLong(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defVal;
    }

    /**
     * Empty and missing values both fall back to defVal.
     */
    private String getRespHeaderString(String name, String defVal) {
        String v = mResponse.getHeaderValue(name);
        if (TextUtils.isEmpty(v)) {
            return defVal;
        }
        return v;
    }

    /**
     * mRequest.execute must have set mResponse before this runs.
     */
    private void readResponseHeaders() throws IOException {
        // Failures while reading the status code become IOExceptions, so execute's IOException
        // branch reports them with an error code from ConnectionUtil.
        try {
            mResponseCode = mResponse.statusCode();
        } catch (IndexOutOfBoundsException ie) {
            String Msg = "getResponseCode error:IndexOutOfBoundsException url:" + mUrl;
            logd("readRespHeader", Msg);
            throw new IOException(Msg);
        } catch (NullPointerException ne) {
            // -1 means the response carried no error object.
            int errorCode = -1;
            if (mResponse.error() != null) {
                errorCode = mResponse.error().errorCode();
            }
            String Msg = "getResponseCode npe， url:" + mUrl + " " + ne.getMessage() +
                      " errorCode:" + errorCode;
            logd("readRespHeader", Msg);
            throw new SocketException(Msg);
        }
        // Entries with an empty or null name are dropped.
        if (mResponse.responseHeaders() != null) {
            mResponse.responseHeaders().iterator(new HttpHeaders.HeaderIter() {

                @Override
                public void header(String k, String v) {
                    if (!TextUtils.isEmpty(k)) {
                        mRspHeaders.put(k, v);
                        logd("readRespHeader", k + " : " + v);
                    }
                }
            });
        }
        // -1 means the length is unknown.
        mContentLength = getRespHeaderLong("Content-Length", -1);
        final String contentRange = getRespHeaderString("Content-Range", "");
        // When parsing succeeds, the total file size is kept apart from Content-Length, which for
        // a partial response counts only the bytes of this range.
        HttpUtils.ContentRange range = HttpUtils.parseContentRange(contentRange);
        if (range != null) {
            mLengthFromContentRange = range.fileSize;
        }
        logd("readRespHeader", "code:" + mResponseCode + " contentLength:" + mContentLength + " contentRangeLength:" + mLengthFromContentRange);
        String encode = HttpUtils.findValueIgnoreCase("Content-Encoding", mRspHeaders);
        // With gzip the header counts encoded bytes, so the length is reset to unknown.
        if ("gzip".equalsIgnoreCase(encode)) {
            mContentLength = -1;
        } else if (!TextUtils.isEmpty(encode)) {
            logd("readRespHeader", "Unkown content encoding: " + encode);
        }
    }


    /**
     * Parses a proxy given as "host" or "host:port"; the port defaults to 80.
     *
     * @param builder
     * @param proxy
     */
    private void configProxy(HttpRequestInfo.Builder builder, String proxy) {
        // "proxy.local:8080" gives host proxy.local and port 8080, and "proxy.local" keeps port
        // 80. With "proxy.local:x", parseInt throws, the exception is caught and no proxy is set.
        if (TextUtils.isEmpty(proxy)) {
            return;
        }
        String host = proxy;
        int port = 80;
        int sep = proxy.indexOf(":");
        try {
            if (sep > 0) {
                host = proxy.substring(0, sep);
                port = Integer.parseInt(proxy.substring(sep + 1));
            }
            if (!TextUtils.isEmpty(host) && port > 0) {
                HttpProxy hp = new HttpProxy(host, port);
                builder.proxy(hp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * These hold the in-flight request, its response and the body stream between execute and
     * safeClose.
     */
    private HttpRequest mRequest;
    private HttpResponse mResponse;
    private InputStream mInputStream;

    @Override
    public void execute() {
        try {
            logd("execute", " proxy:" + mConnectionProxy);
            // Recorded so that cancel can interrupt this thread.
            mThread = Thread.currentThread();
            HttpRequest.Builder builder = new HttpRequest.Builder();
            builder.url(mUrl);
            builder.ignoreSSLError(false);
            builder.disableHttp2(true);
            builder.disableContentMismatchCheck(true);
            // The order is proxy, timeouts, headers, then method and body; a POST body therefore
            // adds Content-Length after the caller's headers.
            configProxy(builder, mConnectionProxy);
            configureConnection(builder);
            applyHeaders(mUrl, builder);
            setRequestMethodAndPostData(builder);
            // Checked before sending, so a cancel during setup sends no request.
            if (isCanceled()) {
                doRealCancel();
                return;
            }
            mRequest = builder.build();
            // The measured cost covers both the request and the reading of the response headers.
            long rspCost = SystemClock.uptimeMillis();
            mResponse = mRequest.execute();
            readResponseHeaders();
            rspCost = SystemClock.uptimeMillis() - rspCost;
            logd("execute", "resp cost:" + rspCost);
            // A cancel that arrived while waiting for the response is handled here, before any
            // redirect or body work.
            if (mState == IConnection.State.CANCEL) {
                doRealCancel();
                return;
            }
            mState = IConnection.State.RECEIVING;
            final String location = HttpUtils.findValueIgnoreCase("Location", mRspHeaders);
            // A true result means the redirect handler has taken over, so this connection stops
            // without a finish or error callback.
            if (mRedirectHandler.handleRedirect(mResponseCode, mUrl, location, this)) {
                return;
            }
            if (!mCallback.isAborted()) {
                return;
            }
            // A response without a body stream is reported as error 814, unless the connection was
            // canceled.
            if (mResponse.responseBody() == null || mResponse.responseBody().syncBodyStream() == null) {
                if (!isCanceled()) {
                    mCallback.onError(814,
                        "empty body");
                }
                return;
            }
            // Kept in a field so that safeClose can close it.
            mInputStream = mResponse.responseBody().syncBodyStream();
            readContentStream(mInputStream);
            if (isCanceled()) {
                doRealCancel();
                return;
            }
            mCallback.onFinish();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (!isCanceled()) {
                mCallback.onError(803,
                        "urlc malf url:" + e.getMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (!isCanceled()) {
                mCallback.onError(ConnectionUtil.determineErrorCode(e),
                        "urlc ioe:" + e.getMessage());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if (!isCanceled()) {
                mCallback.onError(814,
                        "urlc ille:" + e);
            }
        } finally {
            // Runs on every exit path, including the early returns inside the try block, so the
            // stream and request are released each time.
            safeClose();
            if (isCanceled()) {
                mCallback.onStart();
            }
        }
    }

    private void safeClose() {
        if (mInputStream != null) {
            logd("safeClose", null);
            try {
                mInputStream.close();
            } catch (Exception e) {
                logd("safeClose", "exp:" + e);
                e.printStackTrace();
            }
            mInputStream = null;
        }
        // Reading the field once into a local means a concurrent clear of mRequest cannot change
        // the value between the null check and the cancel call.
        HttpRequest request = mRequest;
        if (request != null) {
            try {
               request.cancel();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
            mRequest = null;
        }
    }

    /**
     * The JSON type adapter uses this to create an empty instance and then fills it with fromJson.
     */
    public BaseNetworkConnection() {}

    /**
     * Reads one JSON object; each field name is mapped to an index, and fromJsonField assigns or
     * discards its value. Any throwable is rethrown unchecked.
     */
    public void fromJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // The optimized reader maps each field name to a numeric index.
                fromJsonField(gson, reader, optimizedJsonReader.nextFieldIndex(reader));
            }
            reader.endObject();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Indices 1816, 2442, 2965 and 3978 fill mResponse, mThread, mInputStream and mRequest, and a
     * JSON null clears the field. Any index not handled here goes to fromJsonConnectionField.
     */
    protected void fromJsonField(Gson gson, JsonReader reader, int fieldIndex) {
        try {
            while (true) {
                boolean notNull = reader.peek() != JsonToken.NULL;
                // The values for these indices are skipped.
                if (fieldIndex == 1072 || fieldIndex == 2799) {
                    // These indices are not stored here; the value is consumed and dropped.
                    reader.skipValue();
                    return;
                }
                if (fieldIndex == 1816) {
                    if (notNull) {
                        mResponse = gson.getAdapter(HttpResponse.class).read(reader);
                        return;
                    }
                    mResponse = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 2442) {
                    if (notNull) {
                        mThread = gson.getAdapter(Thread.class).read(reader);
                        return;
                    }
                    mThread = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 2965) {
                    if (notNull) {
                        mInputStream = gson.getAdapter(InputStream.class).read(reader);
                        return;
                    }
                    mInputStream = null;
                    reader.nextNull();
                    return;
                }
                if (fieldIndex == 3978) {
                    if (notNull) {
                        mRequest = gson.getAdapter(HttpRequest.class).read(reader);
                        return;
                    }
                    mRequest = null;
                    reader.nextNull();
                    return;
                }
                fromJsonConnectionField(gson, reader, fieldIndex);
                return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Field names are written as the same indices that fromJsonField reads for these four fields.
     */
    public void toJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        try {
            writer.beginObject();
            toJsonBody(gson, writer, optimizedJsonWriter);
            writer.endObject();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes the request, response, thread and stream in that order, then the remaining fields
     * through toJsonConnectionBody. A null field is still written, using the adapter found for its
     * declared type.
     */
    protected void toJsonBody(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        try {
            // Fields that refer back to this object itself are skipped.
            if ((Object) this != this.mRequest) {
                optimizedJsonWriter.writeName(writer, 3978);
                Class<HttpRequest> type = HttpRequest.class;
                HttpRequest request = this.mRequest;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, request).write(writer, request);
            }
            if ((Object) this != this.mResponse) {
                optimizedJsonWriter.writeName(writer, 1816);
                Class<HttpResponse> type = HttpResponse.class;
                HttpResponse response = this.mResponse;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, response).write(writer, response);
            }
            if ((Object) this != this.mThread) {
                optimizedJsonWriter.writeName(writer, 2442);
                Class<Thread> type = Thread.class;
                Thread thread = this.mThread;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, thread).write(writer, thread);
            }
            if ((Object) this != this.mInputStream) {
                optimizedJsonWriter.writeName(writer, 2965);
                Class<InputStream> type = InputStream.class;
                InputStream inputStream = this.mInputStream;
                proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, inputStream).write(writer, inputStream);
            }
            toJsonConnectionBody(gson, writer, optimizedJsonWriter);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
