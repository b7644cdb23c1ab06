/* Stand-in for the Aliyun phone-number auth SDK (one-click login, not served): no carrier gateway on this device, so the environment check fails and every phone/token request reports one-click login as unavailable. */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {
    /** Message given to the listeners: this device has no carrier gateway for one-click login. */
    public static final String UNAVAILABLE = "{\"code\":\"600024\",\"msg\":\"one-click login is not available on this device\"}";

    private static PhoneNumberAuthHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TokenResultListener authListener;
    private String authSDKInfo;
    private boolean loggerEnable;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        return instance;
    }

    public void setLoggerEnable(boolean enable) {
        this.loggerEnable = enable;
    }

    public void setAuthSDKInfo(String info) {
        this.authSDKInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.authListener = listener;
    }

    /** No carrier network gateway here: one-click login is never available. */
    public boolean checkEnvAvailable() {
        return false;
    }

    public void getLoginMaskPhone(int timeout, final OnLoginPhoneListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetFailed(UNAVAILABLE);
            }
        });
    }

    public void getLoginToken(int timeout) {
        final TokenResultListener listener = authListener;
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed(UNAVAILABLE);
            }
        });
    }
}
