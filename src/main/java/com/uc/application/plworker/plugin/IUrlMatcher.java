/*
 * Declares the contract for rules that choose a worker bundle for a page URL and the navigation
 * state they apply to.
 */
package com.uc.application.plworker.plugin;

public interface IUrlMatcher {
    boolean isMatched(String url, String referUrl);

    State getState();

    String getBizId();

    String getBundleName();

    enum State {
        onGoBack,
        onGoForward,
        onUrlLoading,
        onPageStart,
        onPageFinished,
        JsApi,
    }
}
