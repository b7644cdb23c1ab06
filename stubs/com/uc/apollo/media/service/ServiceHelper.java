// Stand-in for the Apollo SDK's com.uc.apollo.media.service.ServiceHelper (Apollo media SDK, not served): notes when
// the little window was shown or hidden, so the SDK knows whether a floating video is on screen.
package com.uc.apollo.media.service;

import android.view.View;

final class ServiceHelper {
    private static boolean sWindowShown;

    private ServiceHelper() {
    }

    static void onWindowChanged() {
        LittleWindowView view = LittleWindowView.getInstance();
        sWindowShown = view != null && view.getVisibility() == View.VISIBLE;
    }
}
