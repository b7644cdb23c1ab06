/* Stand-in for the Aliyun phone-number auth SDK (not served): the masked phone number listener. */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

public interface OnLoginPhoneListener {
    void onGetLoginPhone(LoginPhoneInfo loginPhoneInfo);

    void onGetFailed(String message);
}
