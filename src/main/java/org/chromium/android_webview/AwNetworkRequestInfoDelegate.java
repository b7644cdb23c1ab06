/*
 * Carries network request notifications from native code to two optional Java listeners, each held
 * in a static volatile field that any thread may set or clear. The native entry points turn
 * parallel header-name and header-value arrays into maps with toMap, then forward them to the
 * NetworkRequestCallbacks listener. If that listener is null, each call returns at once and
 * nothing is built. dispatchEvent is a separate public path that sends start or end events to the
 * NetworkRequestEvents listener.
 */
package org.chromium.android_webview;

import java.util.HashMap;
import java.util.Map;

import org.chromium.base.annotations.CalledByNative;

public class AwNetworkRequestInfoDelegate {
    /**
     * Read on every native notification, so setting it to null stops further forwarding.
     */
    public static volatile NetworkRequestCallbacks callbacks;
    public static volatile NetworkRequestEvents events;

    public interface NetworkRequestEvents {
        void onCode(int code);
        void onStart(long samplingHandle, String url);
        void onStartWithValue(long samplingHandle, String url, String value);
        void onEnd(long samplingHandle, String url);
        void onEndWithValue(long samplingHandle, String url, String value);
        void onOther(long samplingHandle, String url, String key);
    }

    public interface NetworkRequestCallbacks {
        void onBeforeSendRequest(long requestid, String url, String tag, Map<String, String> headers, Map<String, String> extraHeaders);
        void onResponseReceived(long requestid, String url, int statusCode, String[] headerNames, String[] headerValues, Map<String, String> extraHeaders);
        void onCompleted(String url, Map<String, String> extraHeaders);
        void onError(String url, int errorcode, Map<String, String> headers);
    }

    /**
     * Copies the volatile field into a local first, so the null check and the call below use the
     * same listener even if another thread clears the field in between.
     */
    public static void dispatchEvent(long requestid, String url, String mimeType) {
        NetworkRequestEvents networkRequestEvents = events;
        // A request id of 0 is treated as no request, and no event is sent for it.
        if (networkRequestEvents == null || requestid == 0) {
            return;
        }
        // A non-null MIME type is reported as a start carrying that type; a null one is reported
        // as an end, so the argument also picks the kind of event.
        if (mimeType != null) {
            networkRequestEvents.onStartWithValue(requestid, url, mimeType);
        } else {
            networkRequestEvents.onEnd(requestid, url);
        }
    }

    /**
     * Both arrays null, or either one null, gives an empty mutable map rather than null, so
     * listeners can always read the result.
     */
    public static Map<String, String> toMap(String[] headerNames, String[] headerValues) {
        Map<String, String> headersMap = new HashMap<>();
        if (headerNames == null || headerValues == null) {
            return headersMap;
        }
        // Pairs entries by index, with the length taken from headerNames; a repeated name keeps
        // the value it was given last, so names ["A","A"] with values ["1","2"] give {A=2}.
        for (int idx = 0; idx < headerNames.length; ++idx) {
            headersMap.put(headerNames[idx], headerValues[idx]);
        }
        return headersMap;
    }

    @CalledByNative
    private static void NotifyBeforeSendRequest(long requestid, String url, String tag, String[] headerNames,
                                                String[] headerValues, String[] extraHeaderNames,
                                                String[] extraHeaderValues) {
        if (callbacks == null) {
            return;
        }
        Map<String, String> headers = toMap(headerNames, headerValues);
        Map<String, String> extraHeaders = toMap(extraHeaderNames, extraHeaderValues);
        callbacks.onBeforeSendRequest(requestid, url, tag, headers, extraHeaders);
    }

    @CalledByNative
    private static void NotifyResponseReceived(long requestid, String url, int statusCode, String[] responseHeaderNames,
                                               String[] responseHeaderValues, String[] extraHeaderNames,
                                               String[] extraHeaderValues) {
        if (callbacks == null) {
            return;
        }
        // Only the extra headers become a map here; the response headers are passed to the
        // listener as the raw parallel arrays.
        Map<String, String> extraHeaders = toMap(extraHeaderNames, extraHeaderValues);
        callbacks.onResponseReceived(requestid, url, statusCode, responseHeaderNames, responseHeaderValues, extraHeaders);
    }

    @CalledByNative
    private static void NotifyCompleted(String url, String[] headerNames, String[] headerValues) {
        if (callbacks == null) {
            return;
        }
        Map<String, String> headers = toMap(headerNames, headerValues);
        callbacks.onCompleted(url, headers);
    }

    @CalledByNative
    private static void NotifyError(String url, int errorcode, String[] headerNames, String[] headerValues) {
        if (callbacks == null) {
            return;
        }
        Map<String, String> headers = toMap(headerNames, headerValues);
        callbacks.onError(url, errorcode, headers);
    }
}
