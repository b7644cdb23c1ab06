package com.quaretor.barcode.util;

import android.app.Activity;

/**
 * Holds the scan activity while it lives; ScanActivity clears it on destroy.
 */
public final class ScanHelper {
    /**
     * Cleared on destroy, so readers must handle null once the activity ends.
     */
    public Activity activity;

    public ScanHelper(Activity activity) {
        this.activity = activity;
    }
}
