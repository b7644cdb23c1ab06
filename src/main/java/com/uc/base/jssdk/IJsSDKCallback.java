package com.uc.base.jssdk;

/**
 * Answer of one JS API call: a handler calls onExecuted once with its result, and the bridge hands
 * it back to the page that made the call.
 */
public interface IJsSDKCallback {
    /**
     * In polling mode the answer is queued until the page next polls, not sent at once.
     */
    void onExecuted(JSApiResult result);
}
