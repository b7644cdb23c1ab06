package com.uc.thirdparty.social.sdk.alipay;

import com.uc.thirdparty.social.sdk.callback.ThirdpartyCallback;

/**
 * A task waiting for Alipay's share response, registered by task name; APShareEntryActivity looks
 * it up by the response's transaction.
 */
public interface APCallback extends ThirdpartyCallback {
}
