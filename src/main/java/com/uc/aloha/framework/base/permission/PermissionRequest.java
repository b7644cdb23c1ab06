package com.uc.aloha.framework.base.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions a screen needs that it does not hold yet, with the title and text that explain
 * them.
 */
public class PermissionRequest {
    public String title;
    public String desc;
    public final List<String> permissions = new ArrayList<>();

    /** Adds the permission unless the activity already holds it. */
    public void addPermission(Activity activity, String permission) {
        // Granted and already listed permissions are skipped, so each missing one is listed once,
        // in the order added.
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                && !permissions.contains(permission)) {
            permissions.add(permission);
        }
    }
}
