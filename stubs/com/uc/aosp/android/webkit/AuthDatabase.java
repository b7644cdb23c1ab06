package com.uc.aosp.android.webkit;

import android.content.Context;

/**
 * Stands in for the UC web core's auth database (the core's WebViewDatabase, kept by the native web core, a host
 * that is not here): no core keeps passwords or form data, so there is none to find or clear.
 */
public class AuthDatabase {
    private static final AuthDatabase INSTANCE = new AuthDatabase();

    public static AuthDatabase from(Context context) { return INSTANCE; }

    public void clearUsernamePassword() {}

    public boolean hasHttpAuthUsernamePassword() { return false; }

    public void clearHttpAuthUsernamePassword() {}

    public boolean hasFormData() { return false; }

    public void clearFormData() {}
}
