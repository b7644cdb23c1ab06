/*
 * Holds one Android Context in a static field; context() returns null until setContext is called.
 */
package com.uc.base.net.unet.impl;

import android.content.Context;

public class UnetContextHolder {
    private static Context sContext;

    public static Context context() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

}
