// Stand-in for the UC WebView SDK's task framework (com.uc.webview.export.internal.setup, not served): a setup task
// of the chain; it keeps the flag a setup that ended in a crash leaves (set when a task of its chain throws), which a
// fresh unpack resets.
package com.uc.webview.export.internal.setup;

@SuppressWarnings("rawtypes")
public abstract class UCSetupTask<R extends UCSetupTask, C extends UCSetupTask> extends UCSubSetupTask<R, C> {
    private static volatile boolean sCrashFlag;

    @Override
    public void setException(UCSetupException exception) {
        super.setException(exception);
        if (exception != null) {
            sCrashFlag = true;
        }
    }

    public static boolean hasCrashFlag() {
        return sCrashFlag;
    }

    protected void resetCrashFlag() {
        sCrashFlag = false;
    }
}
