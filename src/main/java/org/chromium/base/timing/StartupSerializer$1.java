/*
 * Callback that receives a first-screen result string, stores it on the captured request and then
 * submits that request for background serialization, where the string is appended after any cached
 * startup summary.
 */
package org.chromium.base.timing;

import android.webkit.ValueCallback;

import org.chromium.base.UcLog;

public final class StartupSerializer$1 implements ValueCallback {
    final StartupSerializer.SerializeRequest val$request;

    public StartupSerializer$1(StartupSerializer.SerializeRequest serializeRequest) {
        val$request = serializeRequest;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        UcLog.logInfo("ucstartup", "onReceiveFristScreenResult result=" + str);
        val$request.firstScreenData = str;
        StartupSerializer.submit(val$request);
    }
}
