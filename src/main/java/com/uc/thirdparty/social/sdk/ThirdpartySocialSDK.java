/*
 * Process-wide registry that the platform helpers read from. init creates the single instance
 * once, keeping the Application and one config per platform, and every later static accessor
 * throws a RuntimeException if init has not run. Results are routed through mCallbacks, keyed by a
 * task name that WXEntryActivity takes from a response's transaction string. The WeChat
 * show-message callback sits apart in a static field that needs no init.
 */
package com.uc.thirdparty.social.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.uc.thirdparty.social.sdk.callback.ThirdpartyCallback;
import com.uc.thirdparty.social.sdk.wechat.WechatCallback;

import java.util.HashMap;
import java.util.Map;

public class ThirdpartySocialSDK {
    /**
     * application
     */
    private Application mApplication;
    /**
     * PlatformConfig
     */
    private final Map<ThirdpartyPlatform, ThirdpartySDKConfig> mPlatformConfigs = new HashMap<>(8);
    /**
     * Callback
     */
    private final Map<String, ThirdpartyCallback> mCallbacks = new HashMap<>(8);
    /**
     * instance
     */
    private static volatile ThirdpartySocialSDK sInstance = null;
    /**
     * wechat Callback
     */
    private static WechatCallback sWechatCallback;

    public static WechatCallback getWechatCallback() {
        return sWechatCallback;
    }

    public static void setWechatCallback(final WechatCallback wechatCallback) {
        sWechatCallback = wechatCallback;
    }

    /**
     * Double-checked locking on the volatile sInstance means only the first call's application and
     * configs are used. Later calls, whatever their arguments, return the existing instance.
     */
    public static ThirdpartySocialSDK init(final Application application,
                                           final ThirdpartySDKConfig... configs) {
        if (sInstance == null) {
            synchronized (ThirdpartySocialSDK.class) {
                if (sInstance == null) {
                    sInstance = new ThirdpartySocialSDK(application, configs);
                }
            }
        }
        return sInstance;
    }

    /**
     * A null or empty task name is ignored, and registering the same name again replaces the
     * earlier callback.
     */
    public static void registerCallback(final String taskName, final ThirdpartyCallback callback) {
        if (null == sInstance) {
            throw new RuntimeException("init thirdPartySocialSDK first.");
        }
        if (TextUtils.isEmpty(taskName)) {
            return;
        }
        sInstance.mCallbacks.put(taskName, callback);
    }

    /**
     * tClass only fixes T. The cast is unchecked, so a callback of another type shows up as a
     * ClassCastException where the caller uses the result.
     */
    public static <T extends ThirdpartyCallback> T getCallback(final String taskName,
                                                               @SuppressWarnings("unused") final Class<T> tClass) {
        if (null == sInstance) {
            throw new RuntimeException("init thirdPartySocialSDK first.");
        }
        if (TextUtils.isEmpty(taskName)) {
            return null;
        }
        ThirdpartyCallback callback = sInstance.mCallbacks.get(taskName);
        if (callback != null) {
            return (T) callback;
        } else {
            return null;
        }
    }

    public static void unregisterCallback(final String taskName) {
        if (null == sInstance) {
            throw new RuntimeException("init thirdPartySocialSDK first.");
        }
        if (TextUtils.isEmpty(taskName)) {
            return;
        }
        sInstance.mCallbacks.remove(taskName);
    }

    public static Application getApplication() {
        if (null == sInstance) {
            throw new RuntimeException("init thirdPartySocialSDK first.");
        }
        return sInstance.mApplication;
    }

    public static ThirdpartySDKConfig getConfig(final ThirdpartyPlatform platform) {
        if (null == sInstance) {
            throw new RuntimeException("init thirdPartySocialSDK first.");
        }
        return sInstance.mPlatformConfigs.get(platform);
    }

    private ThirdpartySocialSDK(final Application application,
                                final ThirdpartySDKConfig... configs) {
        this.mApplication = application;
        if (configs != null) {
            // The map is keyed by platform, so a later config for the same platform replaces an
            // earlier one.
            for (ThirdpartySDKConfig config : configs) {
                this.mPlatformConfigs.put(config.mThirdpartyPlatform, config);
            }
        }
    }

}
