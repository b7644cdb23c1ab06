/*
 * Handles the system permission dialog for a request sent in by intent, then routes the result to
 * the shared PermissionManager. onCreate (only on a fresh start) and onNewIntent read the
 * permission names and request code from the intent's extras and ask for them. The answer arrives
 * in onRequestPermissionsResult, which is only acted on when its code equals the manager's
 * mRequestCode. Each permission is sorted into the manager's shared granted list, a rationale list
 * or a denied list, and the callbacks then fire in a fixed order. The activity always finishes
 * after a result, whether or not the code matched.
 */
package com.uc.platform.app.feature.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HelpActivity extends Activity {

  /**
   * Used when the intent carries no "requestCode" extra.
   */
  private static final int REQUEST_CODE = 42;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A restored state means the activity is being recreated, so the request is not sent a second
    // time.
    if(savedInstanceState == null) {
      askPermissions(getIntent());
    }

  }

  @Override
  protected void onNewIntent(Intent intent) {
    askPermissions(intent);
  }

  @TargetApi(Build.VERSION_CODES.M)
  private void askPermissions(Intent intent) {
    String[] permissions = intent.getStringArrayExtra("permissions");
    int requestCode = intent.getIntExtra("requestCode", REQUEST_CODE);
    ActivityCompat.requestPermissions(this, permissions, requestCode);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    PermissionManager permissionManager = PermissionManager.getInstance();
    if(requestCode == permissionManager.mRequestCode) {
      // An interrupted request gives empty arrays: a cancellation, so nothing asked was granted.
      if(grantResults.length == 0) {
        permissions = getIntent().getStringArrayExtra("permissions");
        grantResults = new int[permissions.length];
        Arrays.fill(grantResults, PackageManager.PERMISSION_DENIED);
      }
      // 是否全部同意
      boolean isAllGranted = true;

      List<PermissionInfo> rationalPermissions = new ArrayList<>();
      List<PermissionInfo> deniedPermissions = new ArrayList<>();

      // Example: [CAMERA, LOCATION] with [GRANTED, DENIED] where a rationale may be shown puts
      // CAMERA in the granted list and LOCATION in the rationale list. onRationalShow and
      // onPermissionsGranted then fire, but onAllPermissionsGranted does not.
      for(int i = 0; i < permissions.length; i++) {
        PermissionInfo info = new PermissionInfo(permissions[i]);

        if(grantResults[i] == PackageManager.PERMISSION_DENIED) {
          isAllGranted = false;
          // After a denial, a false answer here usually means the user chose not to be asked
          // again, so the permission counts as denied rather than as needing a rationale.
          if(ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
            rationalPermissions.add(info);
          } else {
            deniedPermissions.add(info);
          }
        } else {
          // The granted list lives on the manager and is added to on every result, so it can hold
          // entries from earlier requests.
          permissionManager.mGrantedPermissions.add(info);
        }
      }

      // The combined result is reported before the per-kind callbacks.
      permissionManager.onPermissionResult(permissionManager.mGrantedPermissions, rationalPermissions, deniedPermissions);

      if(deniedPermissions.size() != 0) {
        isAllGranted = false;
        permissionManager.onPermissionsDenied(deniedPermissions);
      }

      if(rationalPermissions.size() != 0) {
        isAllGranted = false;
        permissionManager.onRationalShow(rationalPermissions);
      }

      // Granted entries are reported only when the manager has a callback set.
      if(permissionManager.mGrantedPermissions.size() != 0 && permissionManager.mCallback != null) {
        permissionManager.onPermissionsGranted(permissionManager.mGrantedPermissions);
      }

      if(isAllGranted) {
        permissionManager.onAllPermissionsGranted();
      }
    }
    finish();
  }
}
