/*
 * Holds what a web resource response is made of: MIME type, charset, body stream and, optionally,
 * a status code, reason phrase and header map. Native code reads each part through the getters.
 * The header map is turned into two parallel arrays on first request and kept in that form from
 * then on.
 */
package org.chromium.android_webview;

import java.io.InputStream;
import java.util.Map;

import org.chromium.base.annotations.CalledByNative;

public class AwWebResourceResponse {
    private String mimeType;
    private String charset;
    private InputStream data;
    private int statusCode;
    private String reasonPhrase;
    /**
     * Public and changeable, but once either header getter has run, later changes to this map are
     * no longer seen, because the cached arrays are returned instead.
     */
    public Map<String, String> responseHeaders;
    private String responseHeaderNames[];
    private String responseHeaderValues[];

    /**
     * With this constructor the status code stays 0 and the reason phrase and headers stay null.
     */
    public AwWebResourceResponse(String mimeType, String charset, InputStream data) {
        this.mimeType = mimeType;
        this.charset = charset;
        this.data = data;
    }

    public AwWebResourceResponse(String mimeType, String charset, InputStream data, int statusCode,
            String reasonPhrase, Map<String, String> responseHeaders) {
        this(mimeType, charset, data);
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.responseHeaders = responseHeaders;
    }

    private void splitHeaders() {
        // Splits only once, while the names array is still null; a null map leaves both arrays
        // null. The two arrays share index order, so a map {A=1, B=2} in that iteration order
        // gives names [A, B] and values [1, 2].
        if (responseHeaders != null && responseHeaderNames == null) {
            responseHeaderNames = new String[responseHeaders.size()];
            responseHeaderValues = new String[responseHeaders.size()];
            int i = 0;
            for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
                responseHeaderNames[i] = entry.getKey();
                responseHeaderValues[i] = entry.getValue();
                ++i;
            }
        }
    }

    @CalledByNative
    public String getMimeType() {
        return mimeType;
    }

    @CalledByNative
    public String getCharset() {
        return charset;
    }

    @CalledByNative
    public InputStream getData() {
        return data;
    }

    @CalledByNative
    public int getStatusCode() {
        return statusCode;
    }

    @CalledByNative
    public String getReasonPhrase() {
        return reasonPhrase;
    }

    @CalledByNative
    private String[] getResponseHeaderNames() {
        // Either getter may be called first; each runs the split, which makes the pair of arrays
        // consistent whichever order native code uses.
        splitHeaders();
        return responseHeaderNames;
    }

    @CalledByNative
    private String[] getResponseHeaderValues() {
        splitHeaders();
        return responseHeaderValues;
    }
}
