/*
 * Abstract cookie store reached through a shared instance from the runtime provider, with
 * per-WebViewHost switches, presence checks, flushing, lookup, setting and removal. Many of these
 * deliver their outcome through a ValueCallback instead of a return value. The static helpers
 * forward to the instance's protected abstract members.
 */
package com.uc.aosp.android.webkit;

import android.webkit.ValueCallback;

/**
 * @Description: CookieManager, use it to manipulate the Cookie
 **/
public abstract class CookieManager {

    /**
     * Asks WebRuntime's provider on every call; nothing is cached in this class.
     */
    public static CookieManager getInstance() {
        return WebRuntime.getProvider().getCookieManager();
    }

    @Deprecated
    public CookieManager() {
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Always throws, so a cookie manager can never be cloned through this method.
        throw new CloneNotSupportedException("doesn't implement Cloneable");
    }

    protected abstract boolean isAcceptThirdPartyCookies();

    public static boolean isAcceptCookie() {
        // The static getter reads isAcceptThirdPartyCookies on the shared instance.
        return getInstance().isAcceptThirdPartyCookies();
    }

    public abstract void setAcceptThirdPartyCookies(boolean accept);

    public static void setAcceptCookie(boolean accept) {
        // The static setter routes to setSessionCookies, not to setAcceptThirdPartyCookies, so it
        // does not change what isAcceptCookie reads.
        getInstance().setSessionCookies(accept);
    }

    protected abstract void setSessionCookies(boolean b);

    /**
     * @param webView the child WebView
     * @param accept  whether the child WebView should allow third party cookies
     */
    public abstract void setSessionCookieFor(WebViewHost webView, boolean accept);

    public abstract boolean hasCookie(WebViewHost webView);

    public abstract boolean hasCookies();

    public abstract void flush();

    public abstract void flushCookies(ValueCallback<Boolean> keys);

    public abstract void getCookieCount(ValueCallback<Integer> keys);

    public abstract void getCookieFor(String keys, ValueCallback<String> keys2);

    public abstract boolean isPersistent();

    public abstract void setCookieString(String url, String value);

    public abstract void setCookieCallback(String url, String url2, ValueCallback<Boolean> param);

    public abstract void removeCookies(String[] keys, ValueCallback<Boolean> keys2);

    public abstract void removeAllCookies(ValueCallback<Boolean> keys);

    public abstract String getCookie(String key);
}
