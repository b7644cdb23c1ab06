/* Stand-in for the Aliyun phone-number auth SDK (not served): the token result listener. */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String response);

    void onTokenFailed(String response);
}
