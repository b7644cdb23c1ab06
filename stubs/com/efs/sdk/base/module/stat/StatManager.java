// Stand-in for the EFS crash/performance reporting SDK (not served): records are kept in memory and logged; nothing is uploaded.
package com.efs.sdk.base.module.stat;

import com.efs.sdk.base.core.stat.WaStatReporter;

/** Holds the stat reporter, when stats are on, and the region switch. */
public final class StatManager {
    public static volatile WaStatReporter reporter;
    private static volatile boolean intl;

    private StatManager() {
    }

    public static void setIntl(boolean isIntl) {
        intl = isIntl;
    }

    public static boolean isIntl() {
        return intl;
    }
}
