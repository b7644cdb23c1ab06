// Stand-in for the native web core's child process manager (JNI, not served; no native library on the JVM):
// a service exception of a started child process is handed to it; here it is kept and logged.
package com.uc.process;

import android.util.Log;

public final class ChildProcessManager {
    static int lastExceptionProcessId = -1;
    static int lastExceptionCode;

    static void nativeOnServiceException(int processId, int code) {
        lastExceptionProcessId = processId;
        lastExceptionCode = code;
        Log.w("ChildProcessManager", "service exception, process " + processId + ", code " + code);
    }
}
