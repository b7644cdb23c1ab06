/*
 * One shared instance holds the callback of the latest request. requestPermissions first checks
 * each permission against the app context; if all are granted it answers the callback at once,
 * otherwise it starts HelpActivity with the permissions and mRequestCode. HelpActivity then
 * reports back through the package-private on* methods, which forward to the stored callback when
 * there is one. checkPermissions is a separate, activity-based check that sorts permissions into
 * three named lists without asking for anything.
 */
package com.uc.platform.app.feature.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.uc.platform.app.feature.permission.listener.PermissionCallback;
import com.uc.platform.framework.base.app.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks runtime permissions and asks for them through HelpActivity, which hands the results
 * back here. One request at a time: a new request replaces the callback of the previous one.
 */
public final class PermissionManager {
    private static final String TAG = "PermissionManager";
    private static final PermissionManager sInstance = new PermissionManager();

    /**
     * Sent to HelpActivity with every request; it is public, so a caller can change it before
     * asking.
     */
    public int mRequestCode = 42;
    public final List<PermissionInfo> mGrantedPermissions = new ArrayList<>();
    /**
     * Replaced by every request, even one answered at once, so results reported later go to the
     * latest caller.
     */
    public PermissionCallback mCallback;

    public static PermissionManager getInstance() {
        return sInstance;
    }

    /**
     * 1 when the permission is granted, 0 otherwise.
     */
    public int checkSinglePermission(String permission) {
        // Checks against the application context, so it needs no activity.
        return ContextCompat.checkSelfPermission(AppContext.getInstance().mContext, permission) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    /**
     * Splits the permissions into "granted", "rational" (denied, the system would explain) and
     * "denied". An empty list checks every permission the app's manifest asks for. Null without an
     * activity.
     */
    public Map<String, List<PermissionInfo>> checkPermissions(Activity activity, String[] permissions) {
        if (activity == null) {
            return null;
        }
        // With no list given, the permissions the installed package requests are checked; a
        // package that requests none yields three empty lists.
        if (permissions == null || permissions.length == 0) {
            try {
                PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                        PackageManager.GET_PERMISSIONS);
                permissions = info.requestedPermissions != null ? info.requestedPermissions : new String[0];
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        List<PermissionInfo> granted = new ArrayList<>();
        List<PermissionInfo> rational = new ArrayList<>();
        List<PermissionInfo> denied = new ArrayList<>();
        for (String permission : permissions) {
            PermissionInfo info = new PermissionInfo(permission);
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(info);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                rational.add(info);
            } else {
                denied.add(info);
            }
        }
        Map<String, List<PermissionInfo>> result = new HashMap<>();
        result.put("granted", granted);
        result.put("rational", rational);
        result.put("denied", denied);
        return result;
    }

    public void request(String[] permissions, PermissionCallback callback) {
        requestPermissions(permissions, callback);
    }

    /**
     * Reports at once when everything is granted already; otherwise HelpActivity asks for all of
     * them.
     */
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        mCallback = callback;
        // Cleared at the start of each request.
        mGrantedPermissions.clear();
        boolean allGranted = true;
        for (String permission : permissions) {
            // Stops at the first missing permission; an empty array leaves allGranted true, so the
            // callback hears success with no names.
            if (checkSinglePermission(permission) != 1) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            if (callback != null) {
                // Both callback forms are called, first the one with the names and then the one
                // without arguments.
                callback.onPermissionGranted(permissions);
                callback.onPermissionGranted();
            }
            return;
        }
        Context context = AppContext.getInstance().mContext;
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("permissions", permissions);
        intent.putExtra("requestCode", mRequestCode);
        // The activity is started from the application context rather than from an activity, which
        // Android allows only with a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    void onPermissionResult(List<PermissionInfo> granted, List<PermissionInfo> rational, List<PermissionInfo> denied) {
        // Only logged; the callback hears the outcome through the other on* methods.
        Log.i(TAG, "granted " + names(granted) + ", rational " + names(rational) + ", denied " + names(denied));
    }

    void onPermissionsDenied(List<PermissionInfo> denied) {
        // With no callback stored the result is dropped.
        if (mCallback != null) {
            mCallback.onPermissionDenied(names(denied));
        }
    }

    void onRationalShow(List<PermissionInfo> rational) {
        if (mCallback != null) {
            mCallback.onRationalShow(names(rational));
        }
    }

    void onPermissionsGranted(List<PermissionInfo> granted) {
        if (mCallback != null) {
            mCallback.onPermissionGranted(names(granted));
        }
    }

    void onAllPermissionsGranted() {
        if (mCallback != null) {
            mCallback.onPermissionGranted();
        }
    }

    private static String[] names(List<PermissionInfo> infos) {
        // Keeps the list order; an empty list gives an empty array.
        String[] names = new String[infos.size()];
        for (int i = 0; i < infos.size(); i++) {
            names[i] = infos.get(i).mName;
        }
        return names;
    }
}
