/*
 * Adapts the core CookieManager to the ICookieManager interface that the export layer calls. Each
 * method makes one forwarding call to CookieManager.getInstance(), so the core instance owns all
 * cookie state and this class adds none. The asynchronous methods pass their ValueCallback
 * straight through, and their results come back only through it. The two methods that take a
 * WebView act only when that view's core view is a WebViewHost.
 */
package com.uc.sdk_glue.webkit;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.CookieManager;
import com.uc.aosp.android.webkit.WebViewHost;
import com.uc.webview.export.WebView;
import com.uc.webview.export.internal.interfaces.ICookieManager;

/**
 * Lazily created singleton without state of its own. Every call fetches
 * CookieManager.getInstance() afresh instead of caching it.
 */
public final class CookieManagerAdapter implements ICookieManager {

    /**
     * Set only inside the synchronized getInstance(), so concurrent first calls all receive the
     * same object.
     */
    private static CookieManagerAdapter instance;

    private CookieManagerAdapter() {
        // insure singleton
    }

    /**
     * The class-level lock makes the null check and the assignment one atomic step. Every later
     * call returns the object created by the first.
     */
    public static synchronized CookieManagerAdapter getInstance() {
        if (instance == null) {
            instance = new CookieManagerAdapter();
        }
        return instance;
    }

    @Override
    public final boolean acceptCookie() {
        return CookieManager.getInstance().hasCookies();
    }

    @Override
    public final String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public final boolean hasCookies() {
        return CookieManager.getInstance().isPersistent();
    }

    @Override
    public final void setAcceptCookie(boolean accept) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(accept);
    }

    @Override
    public final void setCookie(String url, String value) {
        CookieManager.getInstance().setCookieString(url, value);
    }

    @Override
    public final void setCookie(String url, String value, ValueCallback<Boolean> callback) {
        CookieManager.getInstance().setCookieCallback(url, value, callback);
    }

    @Override
    public final void setAcceptThirdPartyCookies(WebView view, boolean accept) {
        // The cast needs a WebViewHost core view. For any other core view this call changes
        // nothing and reports nothing.
        if (view.getCoreView() instanceof WebViewHost) {
            CookieManager.getInstance().setSessionCookieFor((WebViewHost) view.getCoreView(), accept);
        }
    }

    @Override
    public final boolean acceptThirdPartyCookies(WebView view) {
        // Returns false when the core view is not a WebViewHost, instead of risking a
        // ClassCastException.
        if (view.getCoreView() instanceof WebViewHost) {
            return CookieManager.getInstance().hasCookie((WebViewHost) view.getCoreView());
        }
        return false;
    }

    @Override
    public final boolean allowFileSchemeCookiesImpl() {
        return CookieManager.getInstance().isAcceptCookie();
    }

    @Override
    public final void setAcceptFileSchemeCookiesImpl(boolean accept) {
        CookieManager.getInstance().setAcceptCookie(accept);
    }

    @Override
    public final void flush() {
        CookieManager.getInstance().flush();
    }

    @Override
    public final void removeAllCookies(ValueCallback<Boolean> callback) {
        CookieManager.getInstance().flushCookies(callback);
    }

    @Override
    public final void removeSessionCookies(ValueCallback<Boolean> callback) {
        CookieManager.getInstance().removeAllCookies(callback);
    }

    @Override
    public final void removeCookiesForDomains(String[] domains, ValueCallback<Boolean> callback) {
        // The domains array is passed unchanged, and this layer does not check it for null or
        // emptiness.
        CookieManager.getInstance().removeCookies(domains, callback);
    }

    /**
     * This overload returns nothing directly; the cookie string is delivered later through the
     * callback.
     */
    @Override
    public final void getCookie(String url, ValueCallback<String> callback) {
        CookieManager.getInstance().getCookieFor(url, callback);
    }

    @Override
    public final void getCookiesCount(ValueCallback<Integer> callback) {
        CookieManager.getInstance().getCookieCount(callback);
    }
}
