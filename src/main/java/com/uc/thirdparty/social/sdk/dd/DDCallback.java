package com.uc.thirdparty.social.sdk.dd;

import com.uc.thirdparty.social.sdk.callback.ThirdpartyCallback;

/**
 * A task waiting for DingTalk's share response, registered by task name; DDShareActivity looks it
 * up by the response's transaction.
 */
public interface DDCallback extends ThirdpartyCallback {
}
