/* Stand-in for the UC SDK core (not served): init keeps the application; no native core is loaded. */
package com.uc.sdk.core;

import android.app.Application;

public class UcSdk {

    private static volatile Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static boolean isInitialized() {
        return sApplication != null;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
