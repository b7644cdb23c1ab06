/*
 * Lookup tables for log modules, levels and error codes. The arrays are indexed by module or level
 * number, and two maps are built on first use to map a module name to its index and an error code
 * to its name. A failed lookup returns -1 or an empty string rather than null.
 */
package com.uc.webview.export.internal.klog;

import java.util.HashMap;

public final class LogModules {
    /**
     * The array order must agree with the indices put into moduleIndexByName, because records
     * store a module index that formatting uses to read this array.
     */
    public static final String[] moduleNames = {"Base", "SIR", "MULTIPROCESS", "EmbedView"};
    private static HashMap<String, Integer> moduleIndexByName = null;
    private static HashMap<Integer, String> errorNameByCode = null;
    public static final String[] levelLetters = {"D", "I", "W", "E"};
    public static final String[] levelNames = {"DEBUG_LEVEL", "INFO_LEVEL", "WARN_LEVEL", "ERROR_LEVEL"};

    /**
     * Matching is case-sensitive: "SIR" gives 1, while "sir", any unknown name or null gives -1.
     */
    public static int getModuleIndex(String module) {
        if (module == null) {
            return -1;
        }
        if (moduleIndexByName == null) {
            moduleIndexByName = new HashMap<String, Integer>() {
                {
                    put("Base", 0);
                    put("SIR", 1);
                    put("MULTIPROCESS", 2);
                    put("EmbedView", 3);
                }
            };
        }
        if (moduleIndexByName.containsKey(module)) {
            return moduleIndexByName.get(module);
        }
        return -1;
    }

    /**
     * A negative code, 0 or any unmapped code gives an empty string, which formatLogs then prints
     * inside the parentheses.
     */
    public static String getErrorName(int errorCode) {
        if (errorCode < 0) {
            return new String();
        }
        if (errorNameByCode == null) {
            errorNameByCode = new HashMap<Integer, String>() {
                {
                    put(1, "KLOG_ERROR_UNKNOWN");
                    put(2, "KLOG_ERROR_TEST");
                    put(3, "KLOG_ERROR_SIR_TIMEOUT");
                    put(4, "KLOG_ERROR_MULTIPROCESS");
                    put(5, "KLOG_ERROR_EMBED_VIEW_GET_SLOW");
                    put(6, "KLOG_ERROR_EMBED_VIEW_SURFACE_ERROR");
                }
            };
        }
        if (errorNameByCode.containsKey(errorCode)) {
            return errorNameByCode.get(errorCode);
        }
        return new String();
    }
}
