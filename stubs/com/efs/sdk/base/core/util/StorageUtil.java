// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.core.util;

/** The name of the SDK's directory under the app's files (nothing is written there here). */
public final class StorageUtil {
    private static volatile String rootDirName = "efs";

    private StorageUtil() {
    }

    public static void setRootDirName(String name) {
        if (name != null && name.length() > 0) {
            rootDirName = name;
        }
    }

    public static String getRootDirName() {
        return rootDirName;
    }
}
