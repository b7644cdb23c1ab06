/*
 * Caches the carrier name read from the telephony service; the first getCarrierName call reads it,
 * and refresh reads it again.
 */
package com.uc.aloha.framework.base.system;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.uc.aloha.framework.base.runtime.AlohaRuntime;

/**
 * Device facts the SDK reports, read again on refresh().
 */
public final class SystemUtils {
    private static String carrierName;

    private SystemUtils() {
    }

    public static void refresh() {
        TelephonyManager manager = (TelephonyManager) AlohaRuntime.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        carrierName = manager == null ? "" : manager.getNetworkOperatorName();
    }

    public static String getCarrierName() {
        // null only means not read yet; once read, even an empty name is kept and not read again.
        if (carrierName == null) {
            refresh();
        }
        return carrierName;
    }
}
