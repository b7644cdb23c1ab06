/*
 * Wraps app-ops calls behind an implementation chosen once, when the class loads, by SDK level. On
 * API 23 and later the calls go to AppOpsManager. Older devices get a fallback that maps no
 * permission to an op and reports every proxy op as MODE_IGNORED.
 */
package com.uc.sdk.oaid.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

final class AppOpsHelper {

    /**
     * Typed as the base class so both variants fit; it is set only in the static initializer.
     */
    private static LegacyAppOps ops;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ops = new AppOpsV23();
        } else {
            ops = new LegacyAppOps();
        }
    }

    public static String permissionToOp(String permission) {
        return ops.permissionToOp(permission);
    }

    public static int noteProxyOp(Context context, String op, String packageName) {
        return ops.noteProxyOp(context, op, packageName);
    }

    static class LegacyAppOps {
        public String permissionToOp(String permission) {
            return null;
        }

        public int noteProxyOp(Context context, String op, String packageName) {
            return AppOpsManager.MODE_IGNORED;
        }
    }

    static final class AppOpsV23 extends LegacyAppOps {

        @Override
        public final String permissionToOp(String permission) {
            return android.app.AppOpsManager.permissionToOp(permission);
        }

        @Override
        public final int noteProxyOp(Context context, String op, String packageName) {
            // Looks up the AppOpsManager service on each call and returns its mode result.
            return context.getSystemService(AppOpsManager.class).noteProxyOp(op, packageName);
        }
    }
}
