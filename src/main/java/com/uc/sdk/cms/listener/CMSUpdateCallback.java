package com.uc.sdk.cms.listener;

/**
 * Result of a forced CMS update check.
 */
public interface CMSUpdateCallback {
    void onComplete();

    /**
     * Called instead of onComplete when the forced check fails.
     */
    void onFail(String errorCode, String msg);
}
