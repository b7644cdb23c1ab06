/*
 * Reads total RAM from the first line of /proc/meminfo once and caches it in static fields.
 */
package com.uc.util.base.device;

import com.uc.platform.base.util.IOUtils;

import java.io.BufferedReader;
import java.io.FileReader;

public final class MemoryUtils {

    public static long getTotalMemory() {
        if (totalMemInit) {
            return totalMemory;
        }

        BufferedReader behind = null;
        FileReader middle = null;
        // 系统内存信息文件
        final String memoryInfoPath = "/proc/meminfo";
        String strMemInfo;
        String[] values;

        try {
            middle = new FileReader(memoryInfoPath);
            behind = new BufferedReader(middle, 8192);
            strMemInfo = behind.readLine();
            if (null != strMemInfo) {
                // A line such as "MemTotal:  3809036 kB" splits into MemTotal:, 3809036 and kB, so
                // totalMemory becomes 3809036, in the kB unit the file uses.
                values = strMemInfo.split("\\s+");
                if (values != null) {
                    if (values.length > 1 && values[1] != null) {
                        totalMemory = Long.parseLong(values[1].trim());
                    }
                }
            }
        } catch (Exception ignore) {
            //ignore
        } finally {
            IOUtils.safeClose(behind);
            IOUtils.safeClose(middle);
        }

        if (totalMemory < 0) {
            totalMemory = 0;
        }

        // Set even after a failed read or parse, so the 0 fallback is returned for the rest of the
        // process.
        totalMemInit = true;

        return totalMemory;
    }

    private static long totalMemory;

    private static boolean totalMemInit = false;
}
