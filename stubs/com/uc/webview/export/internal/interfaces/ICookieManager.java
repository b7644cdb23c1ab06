// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.export.internal.interfaces;

import android.webkit.ValueCallback;

import com.uc.webview.export.WebView;

/** The SDK's CookieManager calls, which the core implements. */
public interface ICookieManager {
    boolean acceptCookie();

    String getCookie(String url);

    boolean hasCookies();

    void setAcceptCookie(boolean accept);

    void setCookie(String url, String value);

    void setCookie(String url, String value, ValueCallback<Boolean> callback);

    void setAcceptThirdPartyCookies(WebView view, boolean accept);

    boolean acceptThirdPartyCookies(WebView view);

    boolean allowFileSchemeCookiesImpl();

    void setAcceptFileSchemeCookiesImpl(boolean accept);

    void flush();

    void removeAllCookies(ValueCallback<Boolean> callback);

    void removeSessionCookies(ValueCallback<Boolean> callback);

    void removeCookiesForDomains(String[] domains, ValueCallback<Boolean> callback);

    void getCookie(String url, ValueCallback<String> callback);

    void getCookiesCount(ValueCallback<Integer> callback);
}
