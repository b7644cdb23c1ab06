/*
 * Answers whether the app holds READ_PHONE_STATE. On API 23 and above, or on the "MNC" preview
 * codename, it calls Context.checkSelfPermission through reflection; on older releases it treats
 * the permission as granted. The first answer is cached in static flags for the life of the
 * process, so a later grant or revoke is never seen.
 */
package com.uc.channelsdk.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

public class PermissionChecker {
    private static boolean runtimePermissionSupported = "MNC".equals(Build.VERSION.CODENAME) || Build.VERSION.SDK_INT >= 23;
    private static Method checkSelfPermissionMethod = null;

    private static boolean phoneInfoPermissionChecked = false;

    private static boolean phoneInfoPermissionGranted = false;

    /**
     * Returns DENIED for a null context and for any reflection or invocation failure. The Method
     * is looked up from the first non-null context's class and reused on every later call.
     */
    private static int checkSelfPermission(Context context, String permission) {
        if (!runtimePermissionSupported) {
            return PackageManager.PERMISSION_GRANTED;
        }
        if (context == null) {
            return PackageManager.PERMISSION_DENIED;
        }
        try {
            if (checkSelfPermissionMethod == null) {
                checkSelfPermissionMethod = context.getClass().getMethod("checkSelfPermission", String.class);
                checkSelfPermissionMethod.setAccessible(true);
            }
            return (Integer) checkSelfPermissionMethod.invoke(context, permission);
        } catch (Exception e) {
            Logger.e("ChannelSDK", "checkSelfPermission Error", e);
        }
        return PackageManager.PERMISSION_DENIED;
    }

    /**
     * 检查手机信息权限
     *
     * @param context
     * @return true拥有权限，false 无权限
     */
    public static boolean hasPhoneInfoPermission(Context context) {
        // The result is computed once and then fixed for the process, whether it was granted or
        // denied.
        if (phoneInfoPermissionChecked) {
            return phoneInfoPermissionGranted;
        }
        phoneInfoPermissionGranted = checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
        phoneInfoPermissionChecked = true;
        return phoneInfoPermissionGranted;
    }
}
