package com.uc.sdk_glue.webkit;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.CookieManager2;
import com.uc.aosp.android.webkit.WebViewHost;
import com.uc.webview.export.WebView;
import com.uc.webview.export.internal.interfaces.ICookieManager;

/**
 * Lazily created singleton without state of its own. Every call fetches
 * CookieManager2.getInstance() afresh instead of caching it.
 */
public final class CookieManagerAdapter implements ICookieManager {

    private static CookieManagerAdapter instance;

    private CookieManagerAdapter() {
        // insure singleton
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized CookieManagerAdapter getInstance() {
        if (instance == null) {
            instance = new CookieManagerAdapter();
        }
        return instance;
    }

    @Override
    public final boolean acceptCookie() {
        return CookieManager2.getInstance().hasCookies();
    }

    @Override
    public final String getCookie(String url) {
        return CookieManager2.getInstance().getCookie(url);
    }

    @Override
    public final boolean hasCookies() {
        return CookieManager2.getInstance().isPersistent();
    }

    @Override
    public final void setAcceptCookie(boolean accept) {
        CookieManager2.getInstance().setAcceptThirdPartyCookies(accept);
    }

    @Override
    public final void setCookie(String url, String value) {
        CookieManager2.getInstance().setCookieString(url, value);
    }

    @Override
    public final void setCookie(String url, String value, ValueCallback<Boolean> callback) {
        // The callback is handed to the core unchanged. Whether and on which thread it runs is up
        // to the core.
        CookieManager2.getInstance().setCookieCallback(url, value, callback);
    }

    @Override
    public final void setAcceptThirdPartyCookies(WebView view, boolean accept) {
        // Silently ignored when the view's core view is not a WebViewHost. A null view throws.
        if (view.getCoreView() instanceof WebViewHost) {
            CookieManager2.getInstance().setSessionCookieFor((WebViewHost) view.getCoreView(), accept);
        }
    }

    @Override
    public final boolean acceptThirdPartyCookies(WebView view) {
        // Reports false for any view whose core view is not a WebViewHost.
        if (view.getCoreView() instanceof WebViewHost) {
            return CookieManager2.getInstance().hasCookie((WebViewHost) view.getCoreView());
        }
        return false;
    }

    @Override
    public final boolean allowFileSchemeCookiesImpl() {
        return CookieManager2.getInstance().isAcceptCookie();
    }

    @Override
    public final void setAcceptFileSchemeCookiesImpl(boolean accept) {
        CookieManager2.getInstance().setAcceptCookie(accept);
    }

    @Override
    public final void flush() {
        CookieManager2.getInstance().removeSessionCookies();
    }

    @Override
    public final void removeAllCookies(ValueCallback<Boolean> callback) {
        CookieManager2.getInstance().flushCookies(callback);
    }

    @Override
    public final void removeSessionCookies(ValueCallback<Boolean> callback) {
        CookieManager2.getInstance().removeAllCookies(callback);
    }

    @Override
    public final void removeCookiesForDomains(String[] domains, ValueCallback<Boolean> callback) {
        CookieManager2.getInstance().removeCookies(domains, callback);
    }

    @Override
    public final void getCookie(String url, ValueCallback<String> callback) {
        CookieManager2.getInstance().getCookieFor(url, callback);
    }

    @Override
    public final void getCookiesCount(ValueCallback<Integer> callback) {
        CookieManager2.getInstance().getCookieCount(callback);
    }
}
