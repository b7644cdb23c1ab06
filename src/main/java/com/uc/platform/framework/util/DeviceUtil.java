/*
 * Maps the device's architecture to one of two labels: armv8 for 64-bit, armv7-a otherwise.
 */
package com.uc.platform.framework.util;

import android.os.Build;
import android.text.TextUtils;

public final class DeviceUtil {

    public static String armv8Label = "armv8";
    public static String armv7Label = "armv7-a";

    public static String getArmArchName() {
        if (isArm64()) {
            return armv8Label;
        } else {
            return armv7Label;
        }
    }

    public static boolean isArm64() {
        String[] abis = com.uc.platform.cpu.Abi.supportedAbis;
        // A single recognized entry decides directly; any other list falls back to whether
        // Build.CPU_ABI contains "64", so "x86_64" counts as 64-bit.
        if (abis != null && abis.length == 1) {
            if (TextUtils.equals("arm64-v8a", abis[0])) {
                return true;
            } else if (TextUtils.equals("armeabi-v7a", abis[0])) {
                return false;
            }
        }
        return Build.CPU_ABI.contains("64");
    }
}
