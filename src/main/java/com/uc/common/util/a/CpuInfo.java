/*
 * Reports the CPU count, caching the result in static fields after the first call.
 */
package com.uc.common.util.a;

import java.io.File;
import java.io.FileFilter;

public final class CpuInfo {
  private static int cpuCount = 1;
  private static boolean cpuCountReady = false;

  /**
   * 获取Cpu个数
   */
  public static int getCpuCount() {
    if (cpuCountReady) {
      return cpuCount;
    } else {
      // Counts entries named cpu followed by digits, so cpu0 to cpu7 give 8 while cpufreq and
      // cpuidle are rejected. A failed listing, including a null array, is swallowed and leaves
      // the default of 1.
      try {
        //Get directory containing CPU info
        File dir = new File("/sys/devices/system/cpu/");
        //Filter to only list the devices we care about
        File[] files = dir.listFiles(new CpuDirFilter());
        cpuCount = files.length;
      } catch (Throwable ex) {
      }
      // A count of 1 or less falls back to the runtime's processor count.
      if (cpuCount <= 1) {
        cpuCount = Runtime.getRuntime().availableProcessors();
      }
      cpuCountReady = true;
      return cpuCount;
    }
  }

  private static class CpuDirFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
      String path = pathname.getName();
      if (path.startsWith("cpu")) {
        // Every character after the cpu prefix must be a digit.
        for (int i = 3; i < path.length(); i++) {
          if (!Character.isDigit(path.charAt(i))) {
            return false;
          }
        }
        return true;
      }
      return false;
    }
  }
}
