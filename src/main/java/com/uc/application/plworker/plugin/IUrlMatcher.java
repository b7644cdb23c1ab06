package com.uc.application.plworker.plugin;

public interface IUrlMatcher {
    boolean isMatched();

    State getState();

    String getBizId();

    String getBundleName();

    /**
     * The navigation phase a matcher applies to. A JsApi matcher is chosen for any JS API request,
     * regardless of the page state.
     */
    enum State {
        onGoBack,
        onGoForward,
        onUrlLoading,
        onPageStart,
        onPageFinished,
        JsApi,
    }
}
