/*
 * Builds a GET URL from a server base, optional path suffixes and a query string, then wraps it in
 * a PendingRequest bound to one executor. The constructor reads the base once through the
 * subclass's getServerUrl. appendPath and addParam calls then grow it, and build must come last.
 */
package com.uc.sdk.cms.model.net;

import com.uc.sdk.cms.track.StatDispatcher;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;

public abstract class BaseCmsRequest {
    /**
     * Static, so every request built from this class goes through the same executor and its
     * duplicate check.
     */
    private static RequestExecutor DEFAULT_EXECUTOR = new QueuedRequestExecutor();
    StringBuilder mUrlParams;
    Object mTag;
    private String mBaseUrl;
    private RequestExecutor executor = DEFAULT_EXECUTOR;

    public BaseCmsRequest() {
        // Read once here, so later changes to the server setting do not affect a request already
        // constructed.
        mBaseUrl = getServerUrl();
    }

    public abstract String getServerUrl();

    public final BaseCmsRequest appendPath(String path) {
        if (mBaseUrl != null) {
            mBaseUrl += path;
        }
        return this;
    }

    public final BaseCmsRequest addParam(String key, String value) {
        if (mUrlParams == null) {
            mUrlParams = new StringBuilder();
        }
        // Null or empty values skip encoding and are appended as they are; a null value appears as
        // the text null. Only values are encoded and keys go in raw. If encoding fails, the raw
        // value is kept and an error stat is sent.
        if (StringUtils.isNotEmpty(value)) {
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (Throwable e) {
                Logger.w(e);
                HashMap<String, String> params = new HashMap<>(8);
                params.put("msg", "encode:" + e.getMessage());
                StatDispatcher.InstanceHolder.getInstance().sendStat("ev_error", "encrypt", params);
            }
        }
        mUrlParams.append("&").append(key).append("=").append(value);

        return this;
    }

    public final BaseCmsRequest addBooleanParam(String key, boolean value) {
        if (mUrlParams == null) {
            mUrlParams = new StringBuilder();
        }
        mUrlParams.append("&").append(key).append("=").append(value ? "true" : "false");

        return this;
    }

    protected final PendingRequest build() {
        String suffix = "?";
        String url = mBaseUrl;
        if (!mBaseUrl.endsWith(suffix)) {
            url = mBaseUrl + suffix;
        }
        StringBuilder params = mUrlParams;
        if (params != null) {
            String paramStr = params.toString();
            // Every parameter is added with a leading '&', so one is dropped: base 'h/open-cms'
            // with '&a=1&b=2' becomes 'h/open-cms?a=1&b=2'.
            if (paramStr.startsWith("&")) {
                paramStr = paramStr.substring(1);
            }
            url += paramStr;
            url = url.replace(" ", "%20");
            Logger.d("<-url->" + url);
        }

        return new PendingRequest(url, executor, mTag);
    }
}
