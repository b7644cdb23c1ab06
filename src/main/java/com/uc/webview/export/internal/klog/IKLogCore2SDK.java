/*
 * Contract through which the core hands log lines, persistence entries, module metadata, settings
 * and expectations to the SDK side. generateExpectId returns an id that meetExpect later receives
 * to mark the expectation as met.
 */
package com.uc.webview.export.internal.klog;

import android.os.Bundle;

import com.uc.webview.export.annotations.Interface;

import java.util.Map;
import java.util.concurrent.Callable;

@Interface
public interface IKLogCore2SDK {
    void sendLogMessage(long timestamp, int pid, int tid, int errorCode, int module, int level, String message);

    int generateExpectId(long timestamp, int pid, int tid, int errorCode, int errorTime, int level, int module, String attachment, String stackFunc, Callable<String> userCallBack);

    void addMetaInfo(int module, Map<String, String> meta);

    void updateSetting(Bundle initOptions);

    void sendPersistenceMessage(long ts, int pid, int tid, int type, int module, String key, String value);

    /**
     * In the shown implementation, an expectId of -1 is ignored.
     */
    void meetExpect(long timestamp, int pid, int tid, int expectId, String stackFunc);
}
