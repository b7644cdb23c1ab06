package com.uc.platform.app.feature.platform;

import android.app.Application;

/**
 * The application the app features run in; set first in the app's init, before any feature
 * starts.
 */
public final class FeatureSet {
    private static Application sApplication;

    public static void init(Application app) {
        sApplication = app;
    }

    /**
     * Null until init has run.
     */
    public static Application getApplication() {
        return sApplication;
    }
}
