/*
 * Stand-in for Chromium's org.chromium.base.JavaExceptionReporter of the native web core's Java (not served): only its
 * JNI entry interface, implemented by the tree's JavaExceptionReporterNativesImpl over com.uc.J.N.
 */
package org.chromium.base;

public final class JavaExceptionReporter {
    private JavaExceptionReporter() {
    }

    interface Natives {
        void reportException(boolean crashAfterReport, Throwable e);
    }
}
