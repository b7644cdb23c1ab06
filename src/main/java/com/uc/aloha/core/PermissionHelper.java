/*
 * Runs one runtime permission request at a time for an activity, which must forward its permission
 * results, onResume and onDestroy here. request either answers at once or stores the request as
 * pending and asks the system. The result, or a later onResume, clears the pending request and
 * tells the callback once. onDestroy drops both the callback and the pending request, so results
 * that arrive later are ignored.
 */
package com.uc.aloha.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.uc.aloha.framework.base.permission.PermissionRequest;

/**
 * Asks for a screen's permissions: granted (with true when nothing had to be asked) or denied
 * (its text is shown). A request the user answered in the system settings is checked again on
 * resume.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 3001;

    private final Activity activity;
    private Callback callback;
    private PermissionRequest pending;

    public PermissionHelper(Activity activity, String packageName, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void request(PermissionRequest request) {
        // An empty request never reaches the system and leaves nothing pending; the callback gets
        // true.
        if (request.permissions.isEmpty()) {
            if (callback != null) {
                callback.onPermissionsGranted(true);
            }
            return;
        }
        pending = request;
        activity.requestPermissions(request.permissions.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with another request code, or an empty result array such as a cancelled request
        // gives, are ignored; the request stays pending for onResume to check.
        if (requestCode != REQUEST_CODE || pending == null || callback == null || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            // One denied permission fails the whole request: results {GRANTED, DENIED} show the
            // request's text and call onPermissionDenied once.
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, pending.desc, Toast.LENGTH_SHORT).show();
                pending = null;
                callback.onPermissionDenied();
                return;
            }
        }
        pending = null;
        callback.onPermissionsGranted(false);
    }

    public void onResume() {
        if (pending == null || callback == null) {
            return;
        }
        // Grants only when every pending permission is now held; otherwise the request stays
        // pending for the next resume.
        for (String permission : pending.permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        pending = null;
        callback.onPermissionsGranted(false);
    }

    public void onDestroy() {
        callback = null;
        pending = null;
    }

    public interface Callback {
        void onPermissionsGranted(boolean alreadyGranted);

        void onPermissionDenied();
    }
}
