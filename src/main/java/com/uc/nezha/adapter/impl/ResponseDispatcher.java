/*
 * Turns response-received network events into work on the main thread for AbstractDelegate
 * instances whose key matches the response's web view id. The singleton's init registers
 * responseListener as a NetworkEventListener, so it is called by NetworkDelegateImpl. On the
 * calling thread the listener reads "uc-res-type" and "uc-exwv-id" and builds header, location and
 * response-info maps from the response. It then posts a runnable that walks the registered
 * delegates on the main looper.
 */
package com.uc.nezha.adapter.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.uc.nezha.base.delegate.DelegateRegistry;
import com.uc.nezha.base.delegate.impl.AbstractDelegate;
import com.uc.nezha.base.delegate.impl.NetworkEventAdapter;
import com.uc.nezha.base.delegate.impl.NetworkEventListener;
import com.uc.webview.export.extension.INetworkDelegate;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class ResponseDispatcher {
    private static final ResponseDispatcher instance = new ResponseDispatcher();
    /**
     * Created on first post and reused afterwards; it is bound to the main looper, so posted
     * runnables always run on the main thread.
     */
    private Handler mMainHandler;

    private NetworkEventListener responseListener = new NetworkEventAdapter() {
        @Override
        public final void onResponseReceived(INetworkDelegate.IResponseData data) {
            if (data == null) {
                return;
            }
            if (data.getExtraInfo() == null) {
                return;
            }
            Set<AbstractDelegate> delegates = DelegateRegistry.getDelegates(AbstractDelegate.class);
            // When no AbstractDelegate is registered, nothing is built and nothing is posted.
            if (delegates != null && !delegates.isEmpty()) {
                final String resType = data.getExtraInfo().get("uc-res-type");
                final String webViewId = data.getExtraInfo().get("uc-exwv-id");
                final HashMap headerInfo = buildHeaderMap(data);
                HashMap locationInfo = buildLocationMap(data);
                HashMap responseInfo = buildResponseInfo(data);
                // buildResponseInfo returns null only for a null extra-info map, which was already
                // rejected above, so on this path its keys (webviewid, referer, httpcode, url) are
                // always added and replace any header of the same name.
                if (responseInfo != null) {
                    headerInfo.putAll(responseInfo);
                    locationInfo.putAll(responseInfo);
                }
                // The delegate set is captured here and iterated later on the main thread, so it
                // reflects the set as it is when the runnable runs.
                ResponseDispatcher.this.postToMainThread(new Runnable() {
                    @Override
                    public final void run() {
                        for (AbstractDelegate delegate : delegates) {
                            String key = delegate.getKey();
                            // Only delegates whose key equals the response's web view id are
                            // visited; a null key never matches, and neither does a missing
                            // "uc-exwv-id".
                            if (key != null && key.equals(webViewId)) {
                                if (!ResponseDispatcher.isResultZero(resType)) {
                                    ResponseDispatcher.isResultThirteen(resType);
                                }
                                ResponseDispatcher.isRedirectStatus(data.getStatusCode());
                            }
                        }
                    }
                });
            }
        }
    };

    public static ResponseDispatcher getInstance() {
        return instance;
    }

    public final void init() {
        DelegateRegistry.register(this.responseListener, NetworkEventListener.class);
    }

    /**
     * Returns "" when the extra-info map is null or empty or lacks the key, so callers never store
     * null for these fields.
     */
    private static String getExtraValue(@NonNull INetworkDelegate.IResponseData data, String key) {
        Map<String, String> extraInfo = data.getExtraInfo();
        if (extraInfo != null && !extraInfo.isEmpty()) {
            String value = extraInfo.get(key);
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    /**
     * Without headers the map comes back empty, without even the four extra-info fields. With
     * headers, the four fields go in first and putAll runs after them, so a header named "proxy",
     * "targettype", "mimetype" or "preread" replaces the extra-info value.
     */
    private static HashMap buildHeaderMap(INetworkDelegate.IResponseData data) {
        HashMap map = new HashMap();
        Map<String, String> headers = data.getHeaders();
        if (headers == null) {
            return map;
        }
        map.put("proxy", getExtraValue(data, "uc-from-missile"));
        map.put("targettype", getExtraValue(data, "uc-res-type"));
        map.put("mimetype", getExtraValue(data, "uc-mime-type"));
        map.put("preread", getExtraValue(data, "uc-prerender-type"));
        map.putAll(headers);
        return map;
    }

    /**
     * The capitalised "Location" header is tried first and the lowercase key is used when that
     * value is null or empty. For example, headers {"location": "/a"} give a null first lookup,
     * then "/a". The result is "" only when the header map is null or empty; if both lookups miss,
     * the stored value is null.
     */
    private static HashMap buildLocationMap(INetworkDelegate.IResponseData data) {
        HashMap map = new HashMap();
        String location = "";
        Map<String, String> headers = data.getHeaders();
        if (headers != null && !headers.isEmpty()) {
            String key = "Location";
            String value = headers.get(key);
            boolean empty = TextUtils.isEmpty(value);
            if (empty) {
                key = "Location";
                String lowerCase = key.toLowerCase();
                value = headers.get(lowerCase);
            }
            location = value;
        }
        map.put("location", location);
        return map;
    }

    /**
     * An empty or missing "uc-origin-url" falls back to the response URL. The status code is
     * stored as text, so 302 becomes "302", and "webviewid" can be null when the id is absent.
     */
    private static HashMap buildResponseInfo(INetworkDelegate.IResponseData data) {
        if (data.getExtraInfo() == null) {
            return null;
        }
        String webViewId = data.getExtraInfo().get("uc-exwv-id");
        String originUrl = data.getExtraInfo().get("uc-origin-url");
        if (TextUtils.isEmpty(originUrl)) {
            originUrl = data.getUrl();
        }
        int statusCode = data.getStatusCode();
        String referer = getExtraValue(data, "uc-req-refer");
        HashMap headerAttrMap = new HashMap();
        headerAttrMap.put("webviewid", webViewId);
        headerAttrMap.put("referer", referer);
        headerAttrMap.put("httpcode", String.valueOf(statusCode));
        headerAttrMap.put("url", originUrl);
        return headerAttrMap;
    }

    /**
     * Both checks compare the string constant against the argument, so a null resType yields false
     * rather than throwing.
     */
    private static boolean isResultZero(String str) {
        return "0".equals(str);
    }

    private static boolean isResultThirteen(String str) {
        return "13".equals(str);
    }

    private void postToMainThread(Runnable runnable) {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        mMainHandler.post(runnable);
    }

    /**
     * Only 301, 302, 303 and 307 count, so 308 or any 2xx code returns false.
     */
    private static boolean isRedirectStatus(int statusCode) {
        return statusCode == 301 || statusCode == 302 || statusCode == 303 || statusCode == 307;
    }
}
