/*
 * Receives network request events through the four NetworkRequestCallbacks methods and forwards
 * each to the INetworkDelegate in delegate, wrapping request and response details in
 * RequestDataImpl and ResponseDataImpl. Each callback returns at once when the static enabled flag
 * is false or no delegate is set. The wrappers let the delegate read and change a request: edits
 * are stored in the wrapper's own fields or maps, and some setters also pass them on with the
 * request id to bv. A single instance is created through NetworkDelegateHolder.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.extension.INetworkDelegate;

import java.util.Map;

import org.chromium.android_webview.AwNetworkRequestInfoDelegate;
import org.chromium.android_webview.bv;

public class NetworkDelegateBridge implements AwNetworkRequestInfoDelegate.NetworkRequestCallbacks {

    static final class NetworkDelegateHolder {
        /**
         * Holder idiom: created once, when NetworkDelegateHolder is first loaded.
         */
        static final NetworkDelegateBridge instance = new NetworkDelegateBridge();
    }

    /**
     * Public static switch shared by all four callbacks; when false, events are dropped before the
     * delegate is even read.
     */
    public static boolean enabled = true;
    /**
     * Volatile so a delegate set on one thread is seen by the thread delivering the callbacks;
     * null means events are ignored.
     */
    volatile INetworkDelegate delegate;

    private NetworkDelegateBridge() {}

    @Override
    public final void onBeforeSendRequest(long requestId, final String url, final String method,
                         final Map<String, String> headers, final Map<String, String> extraInfo) {
        if (!enabled) {
            return;
        }
        // Copied to a local so the null check and the call use the same delegate even if the field
        // is cleared in between.
        INetworkDelegate delegate = this.delegate;
        if (delegate != null) {
            // A new wrapper is built per event; the delegate's edits to it land in the same
            // headers and extraInfo maps passed in here.
            delegate.onBeforeSendRequest(
                new RequestDataImpl(requestId, url, method, headers, extraInfo));
        }
    }

    @Override
    public final void onResponseReceived(long requestId, final String url, final int statusCode,
                         final String[] headerNames, final String[] headerValues, final Map<String, String> extraInfo) {
        if (!enabled) {
            return;
        }
        INetworkDelegate delegate = this.delegate;
        if (delegate != null) {
            delegate.onResponseReceived(new ResponseDataImpl(
                requestId, url, statusCode, headerNames, headerValues, extraInfo));
        }
    }

    @Override
    public final void onCompleted(final String requestUrl, final Map<String, String> extraInfo) {
        if (!enabled) {
            return;
        }
        INetworkDelegate delegate = this.delegate;
        if (delegate != null) {
            delegate.onCompleted(requestUrl, extraInfo);
        }
    }

    @Override
    public final void onError(final String requestUrl, final int statusCode,
                         final Map<String, String> extraInfo) {
        if (!enabled) {
            return;
        }
        INetworkDelegate delegate = this.delegate;
        if (delegate != null) {
            delegate.onError(requestUrl, statusCode, extraInfo);
        }
    }

    /**
     * Response wrapper: keeps the header names and values as parallel arrays and builds a map from
     * them only when getHeaders is first called.
     */
    static final class ResponseDataImpl extends INetworkDelegate.IResponseData {
        public ResponseDataImpl(long requestId,
                                final String url,
                                final int statusCode,
                                final String[] headerNames,
                                final String[] headerValues,
                                final Map<String, String> extraInfo) {
            this.requestId = requestId;
            this.url = url;
            this.statusCode = statusCode;
            this.headerNames = headerNames;
            this.headerValues = headerValues;
            // Left null so getHeaders can tell that the map has not been built yet.
            this.headers = null;
            this.extraInfo = extraInfo;
        }

        private long requestId;
        private String url;
        private int statusCode;
        private String[] headerNames;
        private String[] headerValues;
        private Map<String, String> headers;
        private Map<String, String> extraInfo;

        @Override
        public final String getUrl() {
            return url;
        }

        @Override
        public final int getStatusCode() {
            return statusCode;
        }

        @Override
        public final String[] getHeaderNames() {
            return headerNames;
        }

        @Override
        public final String[] getHeaderValues() {
            return headerValues;
        }

        @Override
        public final Map<String, String> getHeaders() {
            if (headers == null) {
                // Built once and cached, so later calls return the same map and setHeader edits
                // stay visible there, while getHeaderNames and getHeaderValues still return the
                // original arrays.
                headers = AwNetworkRequestInfoDelegate.toMap(headerNames, headerValues);
            }
            return headers;
        }

        @Override
        public final Map<String, String> getExtraInfo() {
            return extraInfo;
        }

        @Override
        public final void setHeader(String name, String value) {
            // Updates the cached map first (building it if needed), then forwards to bv.b.c only
            // when bv.b is set and the request id is non-zero; with id 0 the change stays inside
            // this wrapper.
            getHeaders().put(name, value);
            long requestId = this.requestId;
            if (bv.b != null && requestId != 0) {
                bv.b.c(requestId, name, value);
            }
        }

        @Override
        public final void setExtraInfo(String id, String value) {
            // Response extra info cannot be changed through this wrapper; every call throws.
            throw new UnsupportedOperationException("NOT IMPLEMENTS");
        }
    }

    /**
     * Request wrapper over the maps it is given; it keeps their references, so header and
     * extra-info edits change those same maps.
     */
    static final class RequestDataImpl extends INetworkDelegate.IRequestData {
        private long requestId;
        private String url;
        private String method;
        private Map<String, String> headers;
        private Map<String, String> extraInfo;

        public RequestDataImpl(long requestId,
                                final String url,
                                final String method,
                                final Map<String, String> headers,
                                final Map<String, String> extraInfo) {
            this.requestId = requestId;
            this.url = url;
            this.method = method;
            this.headers = headers;
            this.extraInfo = extraInfo;
        }

        @Override
        public final String getUrl() {
            return url;
        }

        @Override
        public final void setUrl(String url) {
            // The new url is stored even when it is not forwarded: setUrl with request id 0
            // changes what getUrl returns but calls nothing on bv.b.
            this.url = url;
            long requestId = this.requestId;
            if (bv.b!=null && requestId != 0) {
                bv.b.a(requestId, url);
            }
        }

        @Override
        public final String getMethod() {
            return method;
        }

        @Override
        public final Map<String, String> getHeaders() {
            return headers;
        }

        @Override
        public final void setHeader(String name, String value) {
            headers.put(name, value);
            // Unlike the other setters, this forwards to bv.a with no check on bv.b or on the
            // request id.
            bv.a(requestId, name, value);
        }

        @Override
        public final void removeHeader(String name) {
            // Returns before forwarding when the header is absent, so bv.a is only told about
            // removals of headers that existed, with null passed as the value.
            if (!headers.containsKey(name)) {
                return;
            }
            headers.remove(name);
            bv.a(requestId, name, null);
        }

        @Override
        public final Map<String, String> getExtraInfo() {
            return extraInfo;
        }

        @Override
        public final void setExtraInfo(String id, String value) {
            // Writes into the caller's extraInfo map, then forwards under the same bv.b and
            // non-zero id check as setUrl.
            extraInfo.put(id, value);
            long requestId = this.requestId;
            if (bv.b!=null && requestId != 0) {
                bv.b.b(requestId, id, value);
            }
        }
    }
}
