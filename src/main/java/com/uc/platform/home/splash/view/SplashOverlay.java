/*
 * Splash content that loads itself and attaches to a FrameLayout, with no transition bundle by
 * default.
 */
package com.uc.platform.home.splash.view;

import android.os.Bundle;
import android.widget.FrameLayout;

public interface SplashOverlay {
    void load();

    void attachTo(FrameLayout container);

    default Bundle getTransitionBundle() {
        return null;
    }
}
