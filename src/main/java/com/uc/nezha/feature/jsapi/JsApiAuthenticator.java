/*
 * Decides whether a page may call the JS API, judging only by the page URL's host. Both auth
 * checks ignore the method and arguments and return the whitelist result. A URL passes when it is
 * non-null and UCParamExpander reports its parsed host as in its domain. One shared instance is
 * reached through getInstance.
 */
package com.uc.nezha.feature.jsapi;

import android.net.Uri;

import com.uc.base.jssdk.IJSApiAuth;
import com.uc.platform.base.ucparam.UCParamExpander;

public final class JsApiAuthenticator implements IJSApiAuth {

    private JsApiAuthenticator() {

    }

    public static JsApiAuthenticator getInstance() {
        return AuthHolder.instance;
    }

    @Override
    public final boolean checkAuthNew(String url, String method, String args) {
        return isMatchCommonWiteList(url);
    }

    @Override
    public final boolean checkAuth(String url, String method, String args) {
        return isMatchCommonWiteList(url);
    }

    @Override
    public final boolean isMatchCommonWiteList(String url) {
        // A null URL returns false before Uri.parse runs.
        return url != null && UCParamExpander.isUrlInUcDomain(Uri.parse(url).getHost());
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the single instance is
     * created lazily and only once.
     */
    static final class AuthHolder {
        private static final JsApiAuthenticator instance = new JsApiAuthenticator();
    }
}
