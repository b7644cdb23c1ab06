package com.uc.sdk_glue.extension;

import com.uc.aosp.android.webkit.CoreEventReceiver;

/**
 * Hands a numbered event of the SDK to the core's event receiver.
 */
final class CoreController {
    private CoreController() {
    }

    static void dispatch(int event) {
        // The number is passed as its decimal string; for example, 12 becomes "12".
        CoreEventReceiver.getInstance().handleEvent(String.valueOf(event));
    }
}
