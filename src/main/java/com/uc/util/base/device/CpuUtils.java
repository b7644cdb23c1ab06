/*
 * Reads CPU facts from the Android device and caches each one in static fields after the first
 * lookup. getCpuCount counts per-core entries under /sys/devices/system/cpu. getCpuAbi asks the
 * getprop tool or the os.arch property. getCpuPart and getCpuFeatures both trigger a single parse
 * of /proc/cpuinfo through loadCpuInfo. Failures are swallowed and leave fallback values: 1 core,
 * an empty ABI, or the empty defaults for part and features.
 */
package com.uc.util.base.device;

import android.os.Build;
import android.text.TextUtils;

import com.uc.platform.base.util.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class CpuUtils {

    public static int getCpuCount() {
        if (cpuCountInit) {
            return cpuCount;
        }
        try {
            // Gets the number of cores available in this device, across all processors.
            // Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    try {
                        // Only names such as cpu0 or cpu7 match, and siblings such as cpufreq or
                        // cpuidle are excluded, so entries cpu0 through cpu7 give a count of 8.
                        if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                            return true;
                        }
                    } catch (Throwable localThrowable) {
                    }
                    return false;
                }
            });
            if (files != null) {
                cpuCount = files.length;
            }
        } catch (Throwable localThrowable1) {
        }
        // This covers a missing directory, a null listing and zero matches, so the result is
        // always at least 1.
        if (cpuCount <= 0) {
            cpuCount = 1;
        }
        // The flag is set even after the fallback, so the directory is scanned at most once per
        // process.
        cpuCountInit = true;
        return cpuCount;
    }

    public static String getCpuPart() {
        loadCpuInfo();
        return cpuPart;
    }

    public static String getCpuFeatures() {
        loadCpuInfo();
        return cpuFeatures;
    }

    public static String getCpuAbi() {
        if (cpuAbiInit) {
            return cpuAbi;
        }
        // SDK levels 14 to 16 skip getprop and go straight to the os.arch fallback.
        if (Build.VERSION.SDK_INT < 14 || Build.VERSION.SDK_INT > 16) {
            BufferedReader reader = null;
            try {
                Process process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = reader.readLine();
                // x86 is tested first, so a value such as x86_64 also maps to "x86". A plain
                // "armeabi" line matches none of the tests and leaves cpuAbi empty for the
                // fallback below.
                if (line != null && line.contains("x86")) {
                    cpuAbi = "x86";
                } else if (line != null && line.contains("armeabi-v7a")) {
                    cpuAbi = "armv7";
                } else if (line != null && line.contains("arm64-v8a")) {
                    cpuAbi = "arm64-v8a";
                }
            } catch (Throwable ignore) {
            } finally {
                IOUtils.safeClose(reader);
            }
        }
        if (TextUtils.isEmpty(cpuAbi)) {
            try {
                // Used when getprop gave no recognised value. For example, an os.arch of i686
                // becomes "x86", and any other value is kept in lowercase.
                cpuAbi = System.getProperty("os.arch").toLowerCase();
                if (cpuAbi != null && cpuAbi.contains("i686")) {
                    cpuAbi = "x86";
                }
            } catch (Throwable ignore) {

            }
        }
        if (cpuAbi == null) {
            cpuAbi = "";
        }
        cpuAbiInit = true;
        return cpuAbi;
    }

    /**
     * load cpuinfo from /proc/cpuinfo
     */
    private static void loadCpuInfo() {
        if (cpuInfoLoaded) {
            return;
        }

        // Set before the file is read: armv8 when the process is 64-bit on SDK 23 and above, or
        // when Build.CPU_ABI contains 64 on SDK 21 and 22; otherwise armv7-a.
        cpuArch = (Build.VERSION.SDK_INT >= 23 ? android.os.Process.is64Bit() :
                (Build.VERSION.SDK_INT >= 21 ? Build.CPU_ABI.contains("64") : false)) ? "armv8" : "armv7-a";


        BufferedReader reader = null;
        try {
            File cpuInfoFile = new File("/proc/cpuinfo");
            reader = new BufferedReader(new FileReader(cpuInfoFile));
            String line;
            Map<String, String> infoMap = new HashMap<String, String>();
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0) {
                    // Only the first two colon-separated parts are kept, so a value that itself
                    // contains a colon is cut there. A later duplicate key overwrites an earlier
                    // one.
                    String[] keyValue = line.split(":");
                    if (keyValue.length > 1) {
                        infoMap.put(keyValue[0].trim(), keyValue[1].trim());
                    }
                }
            }

            String processor = infoMap.get("Processor");
            if (processor != null) {
                int begin = processor.indexOf("(");
                int end = processor.lastIndexOf(")");
                // For "ARMv7 Processor rev 3 (v7l)", the text between the first "(" and the last
                // ")" gives cpuModel "v7l". Without parentheses, cpuModel becomes "v" plus the CPU
                // architecture value, such as "v7".
                if (begin > 0 && end > 0 && end - begin > 0) {
                    cpuModel = processor.substring(begin + 1, end);
                } else {
                    cpuModel = "v" + infoMap.get("CPU architecture");
                }
            }
            // A missing key makes these fields null, replacing their empty defaults.
            cpuFeatures = infoMap.get("Features");
            cpuPart = infoMap.get("CPU part");
            // The flag is set only after a full parse, so a failed read is retried on the next
            // getCpuPart or getCpuFeatures call.
            cpuInfoLoaded = true;
        } catch (Exception e) {
        } finally {
            IOUtils.safeClose(reader);
        }
    }

    private static String cpuPart = "";

    private static int cpuCount = 1;

    private static boolean cpuCountInit = false;

    private static String cpuFeatures = "";

    private static boolean cpuInfoLoaded;


    private static String cpuModel = "";
    private static int cpuPartCache;

    private static boolean cpuAbiInit = false;

    private static String cpuAbi = "";

    private static String cpuArch = "";
    private static boolean cpuAbiCached;

}
