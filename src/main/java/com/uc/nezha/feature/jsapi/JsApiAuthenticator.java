package com.uc.nezha.feature.jsapi;

import com.uc.base.jssdk.IJSApiAuth;

/**
 * Process-wide singleton. The holder class defers creating the instance until getInstance is first
 * called.
 */
public final class JsApiAuthenticator implements IJSApiAuth {

    private JsApiAuthenticator() {

    }

    public static JsApiAuthenticator getInstance() {
        return AuthHolder.instance;
    }

    @Override
    public final boolean checkAuthNew(String url, String method, String args) {
        return true;
    }

    @Override
    public final boolean checkAuth(String url, String method, String args) {
        return true;
    }

    @Override
    public final boolean isMatchCommonWiteList(String url) {
        return true;
    }

    static final class AuthHolder {
        private static final JsApiAuthenticator instance = new JsApiAuthenticator();
    }
}
