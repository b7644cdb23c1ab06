/*
 * Declares permission request outcomes: granted with or without permission names, rationale to
 * show, or denied.
 */
package com.uc.platform.service.module.base;

public interface IPermissionResultCallBack {
    void onPermissionGranted();

    void onPermissionGranted(String... permission);

    void onRationalShow(String... permission);

    void onPermissionDenied(String... permission);
}
