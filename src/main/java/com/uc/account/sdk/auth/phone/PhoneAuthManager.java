/*
 * Wraps one shared PhoneNumberAuthHelper for one-tap login with the device's own number. Callers
 * run init once, then set the SDK key, check the network environment, fetch the masked phone
 * number or request a login token. Every public operation except init and getInstance calls
 * checkInit first, so it throws a RuntimeException until init has run. requestPhone keeps the last
 * successful result in phoneInfo and replays it to the callback before asking the helper again.
 * requestLoginToken sends results through a TokenResultAdapter set as the helper's listener.
 */
package com.uc.account.sdk.auth.phone;

import android.content.Context;

import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

/**
 * 本机号码一键登录辅助类
 */
public class PhoneAuthManager {
    /**
     * Null until init assigns it; checkInit tests this field to decide whether init has run.
     */
    public PhoneNumberAuthHelper authHelper;

    /**
     * 本机手机号信息缓存
     */
    private PhoneInfo phoneInfo;

    /**
     * Holds the last value passed to setAliPlaceholder; nothing in this class reads it back.
     */
    public String placeholder = "";

    /**
     * The holder class is initialized only on the first getInstance call, so the singleton is
     * created lazily and JVM class initialization yields a single instance even with concurrent
     * first calls.
     */
    static final class InstanceHolder {
        private static PhoneAuthManager instance = new PhoneAuthManager();
    }

    /**
     * 获取实例
     */
    public static PhoneAuthManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private PhoneAuthManager() {

    }


    /**
     * 初始化
     *
     * @param context
     *         上下文
     * @param debug
     *         log输出开关
     */
    public final void init(Context context, boolean debug) {
        // Once the helper exists, later calls return here, so a different context or debug flag
        // passed later is ignored.
        if (authHelper != null) {
            return;
        }

        synchronized (PhoneAuthManager.class) {
            // Checked again under the lock so that two threads racing past the first check create
            // the helper only once.
            if (authHelper == null) {
                authHelper = PhoneNumberAuthHelper.getInstance(context);
                authHelper.setLoggerEnable(debug);
            }
        }
    }

    /**
     * 未调用init()方法抛出异常
     */
    public void checkInit() {
        if (authHelper == null) {
            throw new RuntimeException("Have to call init first!!!");
        }
    }

    /**
     * 获取本机手机号的遮罩号码，有缓存时先回调缓存结果
     *
     * @param overTime
     *         超时时间 毫秒
     * @param callback
     *         回调函数
     */
    public final void requestPhone(int overTime, PhoneCallback callback) {
        checkInit();
        // A null callback returns silently after checkInit, without contacting the helper.
        if (callback == null) {
            return;
        }

        // Non-positive timeouts fall back to 5000 ms: 0 or -1 become 5000, while 3000 stays 3000.
        overTime  = overTime > 0 ? overTime : 5000;
        // With a cached result the callback fires at once, and fires again if the fresh lookup
        // succeeds; if the lookup fails, onPhoneFailed follows the cached value.
        if (phoneInfo != null) {
            // 先返回缓存
            callback.onPhoneReceived(phoneInfo.phoneNumber, phoneInfo.vendor, phoneInfo.protocolName, phoneInfo.protocolUrl);
        }
        authHelper.getLoginMaskPhone(overTime, new OnLoginPhoneListener() {
            @Override
            public void onGetLoginPhone(final LoginPhoneInfo loginPhoneInfo) {
                // Each success replaces the cache with a new object, which the next requestPhone
                // replays; a failure leaves the earlier cache in place.
                phoneInfo = new PhoneInfo();
                phoneInfo.phoneNumber = loginPhoneInfo.getPhoneNumber();
                phoneInfo.vendor = loginPhoneInfo.getVendor();
                phoneInfo.protocolName = loginPhoneInfo.getProtocolName();
                phoneInfo.protocolUrl = loginPhoneInfo.getProtocolUrl();
                callback.onPhoneReceived(phoneInfo.phoneNumber, phoneInfo.vendor, phoneInfo.protocolName, phoneInfo.protocolUrl);
            }

            @Override
            public void onGetFailed(String maskToken) {
                // The helper's failure argument is passed on unchanged as the error message.
                callback.onPhoneFailed(maskToken);
            }
        });
    }

    /**
     * 设置一键登录SDK的密钥信息
     */
    public final void setAliPlaceholder(String placeholder) {
        checkInit();
        this.placeholder = placeholder;
        authHelper.setAuthSDKInfo(placeholder);
    }

    /**
     * 检查当前网络环境是否支持一键登录
     */
    public final boolean checkEnvAvailable() {
        checkInit();
        return authHelper.checkEnvAvailable();
    }

    /**
     * 获取一键登录token
     *
     * @param overTime
     *         超时时间 毫秒
     * @param callback
     *         回调函数
     */
    public final void requestLoginToken(int overTime, TokenCallback callback) {
        checkInit();
        // A new adapter is installed as the helper's auth listener before each request, so the
        // result goes to the callback of this call.
        authHelper.setAuthListener(new TokenResultAdapter(this, callback));
        // Uses the same timeout fallback as requestPhone: non-positive values become 5000 ms.
        authHelper.getLoginToken(overTime > 0 ? overTime : 5000);
    }

}
