/*
 * Declares permission requests that report through IPermissionResultCallBack, single-permission
 * checks returning an int status, and opening the app details settings screen.
 */
package com.uc.platform.service.module.base;

import android.content.Context;

public interface IPermissionService {

    int PERMISSION_REQUEST_CODE = 42;

    int PERMISSION_GRANTED = 1;
    int PERMISSION_RATIONAL = 2;
    int PERMISSION_DENIED = 3;

    void request(String[] permissions, IPermissionResultCallBack callBack);

    int checkSinglePermission(String permission);

    void jumpToAppDetailsSetting(Context context);
}
