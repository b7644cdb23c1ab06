/*
 * Caches whether the current process is the application's main process.
 */
package com.uc.platform.framework.util;

import android.content.Context;

import com.uc.platform.base.util.ProcessUtils;

public final class ProcessState {

    /**
     * Stays false until init runs, so any read before init reports a secondary process.
     */
    public static boolean isMainProcess = false;

    public static void init(Context context) {
        isMainProcess = ProcessUtils.isMainProcess(context);
    }
}
