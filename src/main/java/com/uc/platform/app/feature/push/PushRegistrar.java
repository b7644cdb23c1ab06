package com.uc.platform.app.feature.push;

import android.app.Application;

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
            PushManager.init(app, new PushConfig());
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
