/*
 * Handler subclass adding empty onStart and onStop hooks for subclasses.
 */
package com.uc.aosp.android.webkit;

import android.os.Handler;

public class UiHandler extends Handler {
    public void onStart() {
    }

    public void onStop() {
    }
}
