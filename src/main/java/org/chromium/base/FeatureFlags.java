/*
 * Holds final static flags fixed by a static block: tracing, verbose output and profiling are off,
 * and the log level is zero.
 */
package org.chromium.base;

public final class FeatureFlags {

    public static final boolean sTraceEnabled;
    public static final boolean sVerboseEnabled;
    public static final boolean sProfileEnabled;
    public static final int sLogLevel;

    static {
        sTraceEnabled = false;
        sVerboseEnabled = false;
        sProfileEnabled = false;
        sLogLevel = 0;
    }
}
