package org.chromium.android_webview;

/**
 * Password Store API
 */
public class AwPasswordStore {
    /**
     * Static native entry point only; this class keeps no state in Java.
     */
    public static native void nativeClearUsernamePassword();
}
