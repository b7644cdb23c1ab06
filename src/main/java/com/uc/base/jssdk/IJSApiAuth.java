package com.uc.base.jssdk;

/**
 * Decides whether a page may call a JS API.
 */
public interface IJSApiAuth {
    boolean checkAuthNew(String url, String method, String args);

    /**
     * JsSdkManager.checkAuth calls this with the page url first, then the API name, then the
     * token.
     */
    boolean checkAuth(String url, String method, String args);

    boolean isMatchCommonWiteList(String url);
}
