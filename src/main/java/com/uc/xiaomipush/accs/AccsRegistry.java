/*
 * Starts Xiaomi push registration for an application and then, one main-looper turn later, sends
 * an intent scoped to the app's own package. The boolean tells the caller whether any broadcast
 * will follow.
 */
package com.uc.xiaomipush.accs;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.uc.push.PushLog;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Registers the Xiaomi push channel with the app's Xiaomi app id and key. The result is announced
 * with the broadcast "com.uc.xiaomi.register.action", which the channel listens for once this
 * returns true.
 */
public final class AccsRegistry {

    /**
     * Returns false, and starts nothing, when the app id or key is missing.
     */
    public static boolean register(final Application application, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            PushLog.e("MiPush", "xiaomi push not registered: no app id or key");
            return false;
        }
        // This runs on the caller's thread before the post, and its outcome is never checked, so
        // the broadcast goes out whatever registerPush does.
        MiPushClient.registerPush(application, appId, appKey);
        // posted, so the caller has registered its receiver when the result goes out
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The intent carries no extras, so receivers learn only that this step ran, not
                // any id or error.
                Intent intent = new Intent("com.uc.xiaomi.register.action");
                // Setting the package limits delivery to receivers inside this same application.
                intent.setPackage(application.getPackageName());
                application.sendBroadcast(intent);
            }
        });
        return true;
    }
}
