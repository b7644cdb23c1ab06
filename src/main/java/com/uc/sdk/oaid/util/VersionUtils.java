/*
 * Reports whether the device runs an SDK level below 23 (M).
 */
package com.uc.sdk.oaid.util;

import android.os.Build;

public final class VersionUtils {

    public static Boolean isLegacyAndroid() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
