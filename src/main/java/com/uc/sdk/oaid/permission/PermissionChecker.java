/*
 * Tells whether the calling app holds a permission, and answers only true or false. On API 23 and
 * later it relies on the runtime check. Below that it combines checkPermission for this process's
 * pid and uid with the app op that AppOpsHelper maps the permission to, so a permission granted in
 * the manifest can still be refused by the op mode. Every failure path ends in false, so callers
 * can use the result directly as a gate.
 */
package com.uc.sdk.oaid.permission;

import static com.uc.sdk.oaid.util.Logger.logWarning;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

public final class PermissionChecker {

    /**
     * Returns false for a null context or any thrown error, and never throws itself.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }

        try {
            // From API 23 the runtime permission check alone decides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                int myPid = Process.myPid();
                int myUid = Process.myUid();
                String myPkg = context.getPackageName();

                int result = context.checkPermission(permission, myPid, myUid);
                // Below 23, a result that is not denied is narrowed further by the matching app
                // op, if there is one.
                if (result != PackageManager.PERMISSION_DENIED) {
                    // A result that is not denied is first taken as granted; the package lookup
                    // and the op check below may still turn it into denied.
                    result = PackageManager.PERMISSION_GRANTED;
                    String op = AppOpsHelper.permissionToOp(permission);

                    // No app op maps to this permission, so the checkPermission result stands.
                    if (op == null) {
                        return true;
                    }

                    // Without a package name, the first package under this uid is used. No
                    // packages means denied.
                    if (myPkg == null) {
                        String[] packages = context.getPackageManager().getPackagesForUid(myUid);
                        if (packages == null || packages.length <= 0) {
                            result = PackageManager.PERMISSION_DENIED;
                        } else {
                            myPkg = packages[0];
                        }
                    }

                    if (result == PackageManager.PERMISSION_GRANTED) {
                        // Reached only with a non-null op and a resolved package; the mode
                        // returned here alone decides the answer.
                        int mode = AppOpsHelper.noteProxyOp(context, op, myPkg);
                        // Only MODE_ALLOWED counts as granted; every other mode denies.
                        result = mode == AppOpsManager.MODE_ALLOWED ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                    }
                }

                // Below 23 this is true only when checkPermission did not deny and the op's mode
                // was MODE_ALLOWED.
                return result == PackageManager.PERMISSION_GRANTED;
            }
        } catch (Throwable t) {
            // Logger.logWarning writes nothing unless its debug flag is on, so a failure here is
            // normally silent.
            logWarning(t);
            return false;
        }
    }
}
