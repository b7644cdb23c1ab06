/*
 * Forwards each log call to the ISdkLog in the static sdkLog field and drops it while that field
 * is null; the volatile field is read once per call, so the check and the call use the same
 * logger.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.internal.interfaces.ISdkLog;

public final class SdkLogPrinter implements org.chromium.base.LogHandler {

    static final class SdkLogHolder {
        static final SdkLogPrinter instance = new SdkLogPrinter();
    }

    static volatile ISdkLog sdkLog;

    private SdkLogPrinter() {
    }

    @Override
    public final void log(int level, String tag, String message, Throwable t) {
        final ISdkLog sdkLog = SdkLogPrinter.sdkLog;
        if (sdkLog == null) {
            return;
        }
        sdkLog.printSdk(level, tag, message, t);
    }
}
