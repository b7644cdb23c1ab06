package com.uc.platform.app.feature.push;

import android.app.Application;

import com.uc.datawings.XSdkInner;
import com.uc.platform.base.log.PlatformLog;
import com.uc.push.export.PushConfig;
import com.uc.push.export.PushManager;

/**
 * Starts the push client for this process and registers the device with it.
 */
public final class PushRegistrar {
    private static boolean initialized;

    public static synchronized void register(Application app) {
        // register needs a config, so the client is set up once before the first registration.
        if (!initialized) {
            // the push client's reporter records into the app's DataWings environment
            DataWingsSetup.install(app);
            // a tapped notification opens the launcher activity, which boots with the push launch source
            PushConfig.Settings2.channelName = "com.uc.platform.app.LauncherActivity";
            PushConfig.Settings2.appName = app.getPackageName();
            PushManager.init(app, new PushConfig());
            // the DataWings instance exists now (the push reporter made it): its records may be uploaded
            XSdkInner.upload();
            initialized = true;
        }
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
