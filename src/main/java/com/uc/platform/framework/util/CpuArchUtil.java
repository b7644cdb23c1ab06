/*
 * Resolves the device's primary CPU ABI once and caches it, trying the system property first, then
 * the first supported ABI on API 21+ or Build.CPU_ABI below that.
 */
package com.uc.platform.framework.util;

import android.os.Build;

import com.uc.common.util.string.StringUtil;
import com.uc.common.util.android.SystemProperties;
import com.uc.platform.base.log.PlatformLog;

public final class CpuArchUtil {

    private static String cpuAbi = "";

    public static String getCpuAbi() {
        try {
            // An empty cache means unresolved, so on a device where every source is empty the
            // lookup repeats on each call.
            if (StringUtil.isEmpty(cpuAbi)) {
                String abi = SystemProperties.get("ro.product.cpu.abi", "");
                PlatformLog.i("CpuArch", abi);

                if (StringUtil.isEmpty(abi)) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        abi = Build.SUPPORTED_ABIS[0];
                    } else {
                        abi = Build.CPU_ABI;
                    }
                }
                cpuAbi = abi;
            }
        } catch (Exception ex) {
            // On failure the cached value, possibly still empty, is returned.
            ex.printStackTrace();
        }
        return cpuAbi;
    }
}
