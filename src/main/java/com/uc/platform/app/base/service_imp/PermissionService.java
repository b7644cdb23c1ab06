/*
 * Implements IPermissionService on top of PermissionManager. request adapts the caller's callback
 * into a PermissionCallback, and checkSinglePermission returns the manager's result code
 * unchanged. jumpToAppDetailsSetting opens the system screen for this app's details, where its
 * permissions can be changed.
 */
package com.uc.platform.app.base.service_imp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.uc.platform.app.feature.permission.PermissionManager;
import com.uc.platform.app.feature.permission.listener.PermissionCallback;
import com.uc.platform.service.module.base.IPermissionResultCallBack;
import com.uc.platform.service.module.base.IPermissionService;

@Keep
@AutoService(IPermissionService.class)
public class PermissionService implements IPermissionService {

    @Override
    public void request(String[] permissions, IPermissionResultCallBack callback) {
        // A null callback makes the method return at once, so no permission request is made.
        if (callback == null) {
            return;
        }
        // Each of the four callbacks forwards its argument array unchanged to the method of the
        // same name on the caller's callback.
        PermissionManager.getInstance().request(permissions, new PermissionCallback() {
            @Override
            public final void onPermissionGranted() {
                callback.onPermissionGranted();
            }

            @Override
            public final void onPermissionGranted(String... granted) {
                callback.onPermissionGranted(granted);
            }

            @Override
            public final void onPermissionDenied(String... denied) {
                callback.onPermissionDenied(denied);
            }

            @Override
            public final void onRationalShow(String... rationaled) {
                callback.onRationalShow(rationaled);
            }
        });
    }

    @Override
    public int checkSinglePermission(String perm) {
        return PermissionManager.getInstance().checkSinglePermission(perm);
    }

    @Override
    public void jumpToAppDetailsSetting(Context ctx) {
        try {
            // Below API level 9 there is no app-details settings action, so the settings component
            // is named directly and the package goes in the pkg extra.
            if (Build.VERSION.SDK_INT < 9) {
                Intent intent = new Intent();
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra("pkg", ctx.getPackageName());
                // NEW_TASK, set in both branches, lets a non-activity context such as the
                // application context start the screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            } else {
                String scheme = "package";
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The data is package:<package name>, which tells the details screen which app to
                // show.
                Uri uri = Uri.fromParts(scheme, ctx.getPackageName(), null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                ctx.startActivity(intent);
            }
        } catch (Throwable e) {
            // Any failure, such as no activity handling the intent, is printed and the call
            // returns normally.
            e.printStackTrace();
        }
    }
}
