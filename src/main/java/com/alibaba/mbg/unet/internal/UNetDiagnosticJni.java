/*
 * Native code starts trace and network-info tasks through static entry points that forward to a
 * static delegate. Without a delegate, each task is reported finished at once with the text "java
 * not impl". The two nativeNotify methods take the same task pointer to report a task's result.
 */
package com.alibaba.mbg.unet.internal;

import com.alibaba.mbg.unet.Api;

import unet.org.chromium.base.annotations.CalledByNative;
import unet.org.chromium.base.annotations.JNINamespace;

@Api
@JNINamespace("unet")
public class UNetDiagnosticJni {

    public static native void nativeNotifyNetworkInfoTaskFinished(long taskNativePointer, String networkInfoJson);

    public static native void nativeNotifyTraceTaskFinished(long taskNativePointer, String taskResultJson);

    @CalledByNative
    public static void startTraceTask(long taskNativePointer, String host, int interval, long requestId) {
        // The single read into a local keeps the null check and the call on the same delegate even
        // if setDelegate runs concurrently.
        DiagnosticDelegate diagnosticDelegate = delegate;
        if (diagnosticDelegate == null) {
            // Without a delegate the task completes immediately through the native notify call,
            // with the text "java not impl" as its result.
            nativeNotifyTraceTaskFinished(taskNativePointer, "java not impl");
            return;
        }
        diagnosticDelegate.startTraceTask(taskNativePointer, host, interval, requestId);
    }

    @CalledByNative
    public static void startNetworkInfoTask(long taskNativePointer) {
        DiagnosticDelegate diagnosticDelegate = delegate;
        if (diagnosticDelegate == null) {
            nativeNotifyNetworkInfoTaskFinished(taskNativePointer, "java not impl");
            return;
        }
        diagnosticDelegate.startNetworkInfoTask(taskNativePointer);
    }

    /**
     * Replaced by setDelegate; null sends later tasks down the "java not impl" path.
     */
    private static DiagnosticDelegate delegate;

    public interface DiagnosticDelegate {
        void startTraceTask(long taskNativePointer, String host, int maxHop, long interval);

        void startNetworkInfoTask(long taskNativePointer);
    }

    public static native void nativeDiagnosticTest(String data);

    public static void setDelegate(DiagnosticDelegate delegate) {
        UNetDiagnosticJni.delegate = delegate;
    }
}
