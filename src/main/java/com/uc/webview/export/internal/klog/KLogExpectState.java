/*
 * Static state for expectation flags, shared by LogStats.init, ExpectFlagsListener and the core.
 * pushExpectFlags forwards expectValues through CoreFactory only once both initialized and enabled
 * are true.
 */
package com.uc.webview.export.internal.klog;

import com.uc.webview.export.internal.uc.CoreFactory;

public class KLogExpectState {
    public static boolean enabled = false;
    static boolean initialized = false;
    static boolean[] expectValues;
    private static int updateCounter = 0;

    public static void pushExpectFlags() {
        if (initialized && enabled) {
            assert expectValues != null;
            CoreFactory.invokeCoreFactory(10, new Object[]{expectValues});
        }
    }
}
