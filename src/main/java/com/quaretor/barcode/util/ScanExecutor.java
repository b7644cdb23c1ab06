package com.quaretor.barcode.util;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The thread ScanActivity decodes picked pictures on; set while a ScanActivity lives.
 */
public final class ScanExecutor {
    /**
     * Static, so one executor is shared by every caller in the process.
     */
    public static ThreadPoolExecutor executor;
}
