/*
 * Copies the received flags into KLogExpectState.expectValues by index, then pushes the updated
 * array to the core.
 */
package com.uc.webview.export.internal.klog;

final class ExpectFlagsListener implements KLog.FlagListener {
    ExpectFlagsListener() {
    }

    @Override
    public final void onFlagsChanged(boolean[] flags) {
        for (int i = 0; i < flags.length; i++) {
            KLogExpectState.expectValues[i] = flags[i];
        }
        KLogExpectState.pushExpectFlags();
    }
}
