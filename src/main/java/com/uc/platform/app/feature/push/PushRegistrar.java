/*
 * Sets up the push client the first time it is asked, and requests a device registration on every
 * call. The first call installs the DataWings setup, points notifications at ThirdActivity, names
 * the app by its package, initializes PushManager with a config that carries a channel listener,
 * and then uploads. The static initialized flag is read and written only under the class lock, so
 * later calls go straight to registration.
 */
package com.uc.platform.app.feature.push;

import android.app.Application;

import com.uc.datawings.XSdkInner;
import com.uc.platform.app.ThirdActivity;
import com.uc.platform.base.log.PlatformLog;
import com.uc.push.export.PushConfig;
import com.uc.push.export.PushManager;
import com.uc.xiaomipush.channel.XiaomiPushChannel;

/**
 * Starts the push client for this process and registers the device with it.
 */
public final class PushRegistrar {
    /**
     * Set only after every setup step has returned, so if one step throws, the flag stays false
     * and the next call runs the whole setup again.
     */
    private static boolean initialized;

    public static synchronized void register(Application app) {
        // register needs a config, so the client is set up once before the first registration.
        if (!initialized) {
            // the push client's reporter records into the app's DataWings environment
            DataWingsSetup.install(app);
            // a tapped notification opens ThirdActivity, the app's entry for launches from outside: its boot hands
            // the push intent to ThirdIntentTask, whose PushLaunchReceiver opens the message's page
            PushConfig.Settings.channelName = ThirdActivity.class.getName();
            PushConfig.Settings.appName = app.getPackageName();
            // the Xiaomi channel starts once the push client has registered; its app id and key are build settings
            PushManager.init(app, new PushConfig().addListener(new XiaomiPushChannel().setAppInfo(
                    System.getProperty("chihuo.xiaomiAppId", ""), System.getProperty("chihuo.xiaomiAppKey", ""))));
            // the DataWings instance exists now (the push reporter made it): its records may be uploaded
            XSdkInner.upload();
            initialized = true;
        }
        // The registration outcome only reaches the log: the device id on success, or the code and
        // message on failure.
        PushManager.register(app, new PushManager.RegisterCallback() {
            @Override
            public void onSuccess(String deviceId) {
                PlatformLog.i("PushRegistrar", "register success, deviceId: " + deviceId);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                PlatformLog.e("PushRegistrar", "register failed: " + errorCode + ", " + errorMessage);
            }
        });
    }
}
