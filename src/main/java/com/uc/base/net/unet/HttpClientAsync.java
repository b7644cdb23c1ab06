/*
 * Runs HTTP requests asynchronously through a UnetRequestAdaptor and passes each network callback
 * on to a caller-supplied IHttpEventListener. Callbacks run on a Handler built from the chosen
 * Looper. sendRequest clears the zstd flag, creates fresh metrics through HttpClientBase, applies
 * the connect and request timeouts, and starts the adaptor with the one shared RequestCallback.
 * While response headers arrive, the callback records whether the body is zstd-encoded. If the
 * request later fails with code -330 after such a response, it is rebuilt with zstd disabled and
 * the same headers and sent again, at most once per client instance. When a body arrives, the
 * metrics are filled in and handed to the listener.
 */
package com.uc.base.net.unet;

import com.uc.platform.base.service.net.HttpException;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.net.IDataDecompressEventListener;
import com.uc.base.net.IHttpClientAsync;
import com.uc.base.net.IHttpEventListener;
import com.uc.base.net.IRequest;
import com.uc.base.net.adaptor.Headers;
import com.uc.base.net.metrics.HttpConnectionMetricsType;
import com.uc.base.net.unet.adaptor.UnetRequestAdaptor;
import com.uc.base.net.unet.impl.UnetHttpRequest;
import com.uc.base.net.unet.util.HttpUtil;
import com.uc.base.net.unet.NetLog;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class HttpClientAsync extends HttpClientBase implements IHttpClientAsync {
    /**
     * Receives every relayed event. The constructor rejects null, so the callbacks call it without
     * checking.
     */
    protected IHttpEventListener mEventListener;
    /**
     * Built once from mLooper and passed to the adaptor on every start.
     */
    private Handler mCallbackHandler;
    private Looper mLooper;
    /**
     * Holds the adaptor of the most recent sendRequest. The zstd retry copies its headers, so it
     * must still refer to the failing request when onFailure runs.
     */
    UnetRequestAdaptor mRequestAdaptor;
    /**
     * One instance serves every request this client sends, so all their events read and write the
     * same client fields.
     */
    private RequestCallback mRequestCallback;
    /**
     * -1 means unset; only positive values are applied to the adaptor.
     */
    private int mRequestTimeOut = -1;

    private boolean mAutoRetryWhenZstdError = true;
    /**
     * Set in onResponseStart when a Content-Encoding header equals "zstd", ignoring case. Cleared
     * by each sendRequest, so a flag left from a previous response cannot trigger a retry.
     */
    private boolean mIsZstdResponse = false;

    private static final int MAX_RETRY_COUNT = 1;
    /**
     * Counts retries over the client's whole life and is compared against MAX_RETRY_COUNT in
     * onFailure.
     */
    private int mRetryCount = 0;

    public HttpClientAsync(IHttpEventListener httpListener) {
        // With this constructor, callbacks are delivered on the main looper.
        this(httpListener, Looper.getMainLooper());
    }

    public HttpClientAsync(IHttpEventListener eventListener, Looper looper) {
        if (eventListener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        this.mEventListener = eventListener;
        this.mLooper = looper;
        this.mCallbackHandler = new Handler(this.mLooper);
        this.mRequestCallback = new RequestCallback();
    }

    @Override
    public void sendRequest(IRequest iRequest) {
        NetLog.e("shellunet", "HttpClientAsync sendRequest ");
        // Reset before starting, so only headers of the new response can set it.
        mIsZstdResponse = false;
        // Replaces both metrics objects, so getHttpConnectionMetrics reports only this request
        // from now on.
        CreateMetrics();
        // A request of any other IRequest type is dropped: nothing is started and the listener
        // gets no event.
        if (iRequest instanceof UnetRequestAdaptor) {
            this.mRequestAdaptor = (UnetRequestAdaptor) iRequest;
            // The base default of 0 leaves the adaptor's own connect timeout in place.
            if (super.mConnectTimeOut > 0) {
                this.mRequestAdaptor.setConnectTimeout(super.mConnectTimeOut);
            }
            if (this.mRequestTimeOut > 0) {
                this.mRequestAdaptor.useSyncRequestTimeout(this.mRequestTimeOut);
            }
            // Returns at once; results arrive later through mRequestCallback.
            this.mRequestAdaptor.startAsync(this.mCallbackHandler, this.mRequestCallback);
        }
    }

    @Override
    public void sendRequest(IRequest iRequest, boolean auto_follow_redirect) {
        // The redirect flag is ignored; each redirect is instead decided by the listener through
        // onRedirect.
        sendRequest(iRequest);
    }

    @Override
    public void cancel(IRequest iRequest) {
        // A null request is only logged, and a request that is not a UnetRequestAdaptor is ignored
        // without a log.
        if (iRequest == null) {
            NetLog.e("HttpClientAsync", "cancel fail!! request is null, just ignore the cancel operation");
        } else if (iRequest instanceof UnetRequestAdaptor) {
            ((UnetRequestAdaptor) iRequest).cancel();
        }
    }

    @Override
    public void setRequestTimeout(int timeout_ms) {
        this.mRequestTimeOut = timeout_ms;
    }

    @Override
    public IDataDecompressEventListener getDataDecompressEventListener() {
        // No decompression listener is supported, so the getter always returns null and the setter
        // discards its argument.
        return null;
    }

    @Override
    public void setDataDecompressEventListener(IDataDecompressEventListener data) {
        return;
    }

    public Looper getLooper() {
        return mLooper;
    }

    /**
     * Returns true only when it has started a replacement request, which tells onFailure not to
     * report the error. It builds the new request with getRequest, which also reapplies the proxy
     * mapping, turns zstd off, and copies every header of the previous adaptor. sendRequest then
     * replaces mRequestAdaptor and the metrics and clears mIsZstdResponse.
     */
    private boolean checkZstdErrorAndRetry(final HttpRequest httpRequest, int errorCode) {
        if (!mAutoRetryWhenZstdError) {
            return false;
        }
        // Both conditions are needed: a -330 failure on a response without zstd, or any other code
        // on a zstd response, is reported normally.
        if ((errorCode == -330) && mIsZstdResponse) {
            NetLog.e("shellunet", "zstd error, retry with no zstd");
            String url = httpRequest.requestInfo().urlString();
            IRequest request = getRequest(url);
            request.disableZstd();
            Headers.Header[] headerList = mRequestAdaptor.getAllHeaders();
            if (headerList != null) {
                int size = headerList.length;
                for (int i = 0; i < size; i++) {
                    request.addHeader(headerList[i].getName(), headerList[i].getValue());
                }
            }
            sendRequest(request);
            // Incremented only after the replacement has been started.
            mRetryCount++;
            return true;
        }
        return false;
    }

    @Override
    public void setProxy(String host, int port) {
        super.setProxy(host, port);
    }

    @Override
    public void setFollowProxy(boolean follow) {
        super.setFollowProxy(follow);
    }

    @Override
    public void setAutoRetryWhenZstdFailed(boolean enable) {
        this.mAutoRetryWhenZstdError = enable;
    }

    /**
     * Inclusive ranges, for example -150 and -850 give true, while -99 and -330 give false.
     */
    private boolean isConnectOrDnsError(int errorCode) {
        return (errorCode >= -199 && errorCode <= -100)
                || (errorCode >= -899 && errorCode <= -800);
    }


    /**
     * An inner class, so it can read and change the outer client's fields directly.
     */
    public class RequestCallback implements com.uc.base.net.unet.HttpCallback {

        RequestCallback() {
        }

        @Override
        public void onFailure(final HttpRequest httpRequest, HttpException exception) {
            NetLog.e("shellunet", "HttpClientAsync RequestCallback onFailed " + exception.toString() + " err message:" + exception.getMessage() + " errorCode:" + exception.errorCode() + " req:" + httpRequest.requestInfo().urlString());
            // The count is checked first. Example: the first -330 failure on a zstd response sees
            // count 0, retries, and sets the count to 1. Any later failure skips
            // checkZstdErrorAndRetry and goes to the listener.
            if (mRetryCount < MAX_RETRY_COUNT && checkZstdErrorAndRetry(httpRequest, exception.errorCode())) {
                return;
            }
            HttpClientAsync.this.mEventListener.onError(exception.errorCode(), exception.getMessage());
        }

        @Override
        public void onResponseStart(final HttpRequest httpRequest, HttpResponse httpResponse) {
            NetLog.e("shellunet", "HttpClientAsync RequestCallback onResponseStarted ");
            // The listener gets the status line before any header.
            HttpClientAsync.this.mEventListener.onStatusMessage(HttpUtil.getProtocolVersion(httpResponse.protocol()), httpResponse.statusCode(), httpResponse.statusLine());
            // Copies every header, duplicates included, in the order the response yields them.
            final Headers shell_headers = new Headers();
            httpResponse.headers().iterator(new HttpHeaders.HeaderIter() {
                @Override
                public void header(String k, String v) {
                    shell_headers.addHeader(new Headers.Header(k, v));
                    if ("Content-Encoding".equalsIgnoreCase(k)) {
                        if ("zstd".equalsIgnoreCase(v)) {
                            NetLog.e("shellunet", "HttpClientAsync zstd response for: " + httpRequest.requestInfo().urlString());
                            mIsZstdResponse = true;
                        }
                    }
                }
            });
            // Sent only after all headers are copied, so mIsZstdResponse is already decided by the
            // time the listener sees them.
            HttpClientAsync.this.mEventListener.onHeaderReceived(shell_headers);
        }

        @Override
        public void onBodyReceived(HttpRequest request, HttpResponse httpResponse) {
            NetLog.e("shellunet", "#unet HttpClientAsync RequestCallback onSucceeded " + request.requestInfo().urlString() + " request:" + request.hashCode());
            // The whole body reaches the listener in one call, together with its length.
            int bodyLength = httpResponse.responseBody().length();
            HttpClientAsync.this.mEventListener.onBodyReceived(httpResponse.responseBody().data(), bodyLength);
            // Requests of other types skip FormatMetrics, but they still record the decompressed
            // size and trigger onMetrics.
            if (request instanceof UnetHttpRequest) {
                HttpClientAsync.this.FormatMetrics((UnetHttpRequest) request);
            }
            // The delivered body length is recorded as the byte count after decompression.
            HttpClientAsync.this.mMetricsConnection.setMetrics(HttpConnectionMetricsType.METRICS_TYPE_AFTER_DECOMPRESS_BYTES, String.valueOf(bodyLength));
            HttpClientAsync.this.mEventListener.onMetrics(HttpClientAsync.this.mMetrics);
        }

        @Override
        public boolean onRedirect(HttpRequest request, String redirectUrl) {
            NetLog.e("shellunet", "HttpClientAsync RequestCallback onRedirectReceived ");
            // The listener's answer is returned to the caller as this callback's result.
            return HttpClientAsync.this.mEventListener.onRedirect(redirectUrl);
        }

        @Override
        public void onCancel(HttpRequest httpRequest) {
        }

        /**
         * The name reader turns each field name into an index, and fromJsonField then consumes
         * that field's value.
         */
        public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader nameReader) throws IOException {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                fromJsonField(gson, jsonReader, nameReader.nextFieldIndex(jsonReader));
            }
            jsonReader.endObject();
        }

        protected void fromJsonField(Gson gson, JsonReader jsonReader, int i) throws IOException {
            // The loop runs once. Every field is then skipped, because this callback holds no
            // state to restore.
            do {
                jsonReader.peek();
                JsonToken jsonToken = JsonToken.NULL;
            }while (false);
            jsonReader.skipValue();
        }

        /**
         * Because toJsonBody writes nothing, the output is always an empty JSON object.
         */
        public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
            jsonWriter.beginObject();
            toJsonBody(gson, jsonWriter, nameWriter);
            jsonWriter.endObject();
        }

        protected void toJsonBody(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) {
        }
    }
}
