/*
 * QQ helpers built on the application held by ThirdpartySocialSDK. getTencentInstance lazily
 * creates one process-wide Tencent object from the QQ config. isQQInstalled checks for QQ by
 * package lookup. startQQEntry begins a QQ task by registering its callback and opening
 * QQEntryActivity. getTencentInstance throws when no QQ config has been set, whereas the DD holder
 * returns null in that case.
 */
package com.uc.thirdparty.social.sdk.qq;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.tauth.Tencent;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

public final class QQUtils {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /**
     * Created once and then reused. The synchronized getter keeps two threads from each creating
     * an instance.
     */
    private static Tencent sTencent;

    /**
     * Created on first use from the QQ config, like WechatApiHolder's API.
     */
    public static synchronized Tencent getTencentInstance() {
        if (sTencent == null) {
            ThirdpartySDKConfig qqConfig = ThirdpartySocialSDK.getConfig(ThirdpartyPlatform.QQ);
            if (qqConfig == null) {
                // The exception propagates to the caller, and sTencent stays null, so a later call
                // tries again.
                throw new RuntimeException("ThirdpartySDKConfig QQ is NULL");
            }
            sTencent = Tencent.createInstance(qqConfig.mAppId, ThirdpartySocialSDK.getApplication());
        }
        return sTencent;
    }

    public static boolean isQQInstalled() {
        try {
            // Any installed package with this name counts, whatever its version. A
            // NameNotFoundException is the only outcome treated as not installed.
            ThirdpartySocialSDK.getApplication().getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Registers the task's callback under its name and opens QQEntryActivity, which hands the
     * callback the activity to start QQ from.
     */
    public static void startQQEntry(String taskName, IQQCallback callback) {
        // The callback is registered before the activity starts, so that QQEntryActivity can find
        // it by the taskName extra.
        ThirdpartySocialSDK.registerCallback(taskName, callback);
        Application application = ThirdpartySocialSDK.getApplication();
        Intent intent = new Intent(application, QQEntryActivity.class);
        intent.putExtra("taskName", taskName);
        // The start goes through the application context, which is not an activity, so Android
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
