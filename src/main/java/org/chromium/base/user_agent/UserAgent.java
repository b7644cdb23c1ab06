/*
 * Holds one lazily created UserAgent whose native methods pass user agent settings, keyed by
 * origin, to native code; getInstance uses double-checked locking on the class with a volatile
 * field.
 */
package org.chromium.base.user_agent;

import java.util.Vector;

/**
 * @Description: Used for setting user agent.
 */
public class UserAgent  {
    public native void nativeSetUserAgentHost(String origin, String host);
    public native void nativeSetUserAgent(String origin, String userAgent);
    public native void nativeSetUserAgentControlList(String origin, Vector<String> urlContainPairs);
    private native String nativeGetUserAgent(String origin);
    private volatile static UserAgent instance;

    public static UserAgent getInstance() {
        if (instance == null) {
            synchronized (UserAgent.class) {
                if (instance == null) {
                    instance = new UserAgent();
                }
            }
        }
        return instance;
    }

    /**
     * Protected, so callers go through getInstance while subclasses stay possible.
     */
    protected UserAgent() {
    }

}
