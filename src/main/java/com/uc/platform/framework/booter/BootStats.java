package com.uc.platform.framework.booter;

/**
 * 启动阶段统计等
 */
public final class BootStats {

    public static BootType bootType;
    /**
     * -1 means the timestamp has not been recorded yet; resetStats restores all eight but leaves
     * bootType as it is.
     */
    public static long bootTimestamp1 = -1;
    public static long bootTimestamp2 = -1;
    public static long bootTimestamp3 = -1;
    public static long bootTimestamp4 = -1;
    public static long bootTimestamp5 = -1;
    public static long bootTimestamp6 = -1;
    public static long bootTimestamp7 = -1;
    public static long bootTimestamp8 = -1;

    public static void resetStats() {
        bootTimestamp1 = -1;
        bootTimestamp2 = -1;
        bootTimestamp3 = -1;
        bootTimestamp4 = -1;
        bootTimestamp5 = -1;
        bootTimestamp6 = -1;
        bootTimestamp7 = -1;
        bootTimestamp8 = -1;
    }
}
